package f.g.a.base;

public abstract class BaseGenericHolder<VdBinding> {
}
