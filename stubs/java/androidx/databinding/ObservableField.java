package androidx.databinding;

import java.io.Serializable;

/**
 * Stand-in for the data binding runtime, which no registry serves in a usable form: a value
 * holder whose {@link #set} tells its observers (the bindings that read it) when the value
 * changes.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
