package lib.core.base.common.image;

/**
 * The name these callers use for {@link app.image.GlideImageLoader}, which loads an image URL into
 * an ImageView.
 */
public abstract class ImageLoader extends app.image.GlideImageLoader {
}
