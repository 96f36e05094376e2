/*
 * Holds one page-count default of 7 as a static constant.
 */
package app.constants;

/**
 * 默认值常量
 */
public abstract class DefaultValues {
    
    public static final int DEFAULT_PAGE_COUNT = 7;
}
