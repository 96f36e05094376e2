package f.x.c.f.base;

/**
 * Empty base type for models; it declares no members.
 */
public abstract class BaseModel {
}
