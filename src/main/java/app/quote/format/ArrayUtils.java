/*
 * Static helpers for object arrays that return new arrays instead of changing their inputs. They
 * append one element, test membership with Objects.equal, and remove every occurrence of the given
 * values.
 */
package app.quote.format;

import com.huawei.hms.common.internal.Objects;

import java.lang.reflect.Array;
import java.util.Arrays;

public abstract class ArrayUtils {

    public static <T> T[] appendElement(T[] originalArray, T elementToAdd) {
        if (originalArray == null && elementToAdd == null) {
            throw new IllegalArgumentException("Cannot generate array of generic type w/o class info");
        }

        T[] newArray = null;

        // With no array to copy, the element's runtime class sets the component type, so
        // appendElement(null, "a") yields a one-element String[].
        if (originalArray == null) {
            newArray = (T[]) java.lang.reflect.Array.newInstance(elementToAdd.getClass(), 1);
        } else {
            newArray = Arrays.copyOf(originalArray, originalArray.length + 1);
        }

        newArray[newArray.length - 1] = elementToAdd;
        return newArray;
    }

    public static <T> boolean containsElement(T[] c, T v) {
        final int N = c != null ? c.length : 0;
        int i = 0;
        for (i = 0; i < N; ++i) {
            if (Objects.equal(c[i], v)) {
                break;
            }
        }
        // The loop breaks at the first match, so i stays below N only if a match was found; a null
        // array gives N of 0 and false.
        return i < N;
    }

    public static <T> T[] removeElements(T[] originalArray, T... elementsToRemove) {
        if (originalArray == null) {
            return null;
        }
        if (elementsToRemove == null || elementsToRemove.length == 0) {
            return Arrays.copyOf(originalArray, originalArray.length);
        }

        // The result's component type comes from originalArray, not elementsToRemove. It is sized
        // for the worst case, where nothing is removed.
        final T[] removals = (T[]) java.lang.reflect.Array.newInstance(originalArray.getClass().getComponentType(),
                originalArray.length);
        // Copy every element we want to keep to the front of the new array
        int replaced = 0;
        // A single value is compared directly rather than through containsElement. For example,
        // removing "a" from {a, b, a, c} keeps b and c and leaves replaced at 2, so the shrink
        // step returns a two-element array.
        if (elementsToRemove.length == 1) {
            final T match = elementsToRemove[0];
            for (T original : originalArray) {
                if (!Objects.equal(match, original)) {
                    removals[replaced++] = original;
                }
            }
        } else {
            for (int i = 0, j = originalArray.length; i < j; i++) {
                final T original = originalArray[i];
                if (!containsElement(elementsToRemove, original)) {
                    removals[replaced++] = original;
                }
            }
        }
        if (removals == null) {
            return null;
        }
        // Shrink to fit
        return replaced != removals.length ? Arrays.copyOf(removals, replaced) : removals;
    }
}
