package app.liveness;

/**
 * 仅作为检测器与状态机附加构造器的参数类型使用
 */
public abstract class AbstractLivenessHolder {
}
