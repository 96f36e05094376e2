package f.g.a.model;

/**
 * 空的占位类
 */
public class PlaceholderModel {
}
