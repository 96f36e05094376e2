package f.g.a.base;

/**
 * A piece of work run under CoExceptionHandling: override dataUnExecuteNull for work with no
 * result, or dataExecuteNull for work that returns one.
 */
public abstract class BaseGenericHolder<VdBinding> {

    public void dataUnExecuteNull() {
    }

    public VdBinding dataExecuteNull() {
        return null;
    }
}
