package app.model3;

/**
 * 数据模型：为空的占位对象
 */

public class EmptyBean {
}
