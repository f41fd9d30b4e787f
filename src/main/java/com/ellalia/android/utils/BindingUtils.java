/*
 * Data-binding adapters that load images through Glide, show an installed app's icon, toggle
 * visibility and set drawables by resource id. The round-image adapter builds a circular initials
 * drawable through getDefaultTextDrawable, which combines getInitials and getTextColor. It shows
 * that drawable when no real photo is present, while loading, and on failure. Most URL adapters
 * skip a null or empty URL and start no request, so the view keeps whatever drawable it already
 * had.
 */
package com.ellalia.android.utils;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ellalia.android.R;

public final class BindingUtils {

    @BindingAdapter({"imageUrlCircular"})
    public static void setImageUrlCircular(ImageView imageView, String url) {
        // A failed load shows the login outline drawable, while the circle crop applies only to a
        // successfully loaded bitmap.
        if (url != null && !url.isEmpty()) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.drawable.ic_login_white_outline_102dp))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        }
    }

    @BindingAdapter({"imageUrl"})
    public static void setImageUrl(ImageView imageView, String url) {
        if (url != null && !url.isEmpty()) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        }
    }

    @BindingAdapter({"imageUrl","dpSize"})
    public static void setImageUrl(ImageView imageView, String url,int sizeDp) {
        if (url != null && !url.isEmpty()) {
            // The single-value override sets both width and height, so the image is decoded square
            // at sizeDp converted to pixels by dpToPx.
            Glide.with(imageView.getContext())
                    .load(url)
                    .override(AppUtilsKt.INSTANCE.dpToPx(sizeDp))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        }
    }

    @BindingAdapter({"imageGame"})
    public static void setImageDrawable(ImageView imageView, String imageGamePackage) {
        // An uninstalled package throws NameNotFoundException, which is printed and leaves the
        // current image unchanged.
        if (imageGamePackage != null) {
            try {
                imageView.setImageDrawable(imageView.getContext().getPackageManager().getApplicationIcon(imageGamePackage));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @BindingAdapter("viewVisibility")
    public static void setViewVisibility(View view, boolean show) {
        // GONE removes the view from layout entirely, so surrounding views shift to fill its
        // space.
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    @BindingAdapter({"roundImageUri", "fallbackName", "imageSizeDp"})
    public static void setRoundImageUri(ImageView imageView, String imageUri, String fallBackName, Integer imageSizeDp) {
        try {
            Log.i("BindingUtils", "roundImageUri" + imageUri);
            // A view that is not visible gets no request at all until it is rebound while visible.
            if (imageView.getVisibility() == View.VISIBLE) {
                if (fallBackName != null) {
                    // Turning null into an empty string lets the default-avatar comparison run,
                    // and with the initials placeholder set, the initials stay shown when there is
                    // no real image.
                    if (imageUri == null) {
                        imageUri = "";
                    }
                    // Default avatars are replaced by the initials drawable
                    if(AppConstants.DEFAULT_AVATAR.equalsIgnoreCase(imageUri) || AppConstants.DEFAULT_PROFILE_PIC.equalsIgnoreCase(imageUri) || AppConstants.DEFAULT_AVATAR_V2.equalsIgnoreCase(imageUri))
                    {
                        imageUri="";
                    }

                    // Placeholder and error are both the initials drawable, so initials show
                    // during loading and after any failure.
                    Glide.with(imageView.getContext())
                            .load(String.valueOf(imageUri))
                            .override(AppUtilsKt.INSTANCE.dpToPx(imageSizeDp))
                            .placeholder(getDefaultTextDrawable(fallBackName))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(getDefaultTextDrawable(fallBackName))
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(imageView);
                } else {

                    // Without a fallback name, the URI goes to Glide as given, including null, and
                    // a failure shows the login outline drawable.
                    Glide.with(imageView.getContext())
                            .load(imageUri)
                            .override(AppUtilsKt.INSTANCE.dpToPx(imageSizeDp))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.ic_login_white_outline_102dp)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(imageView);
                }
            }
        } catch (IllegalArgumentException e) {
            // Glide.with throws IllegalArgumentException for a destroyed activity, and catching it
            // stops that from crashing the binding pass.
            e.printStackTrace();
        }
    }

    /**
     * The same name always gives the same letters and colour, for example "jane doe" becomes "JD"
     * on a colour chosen from that name.
     */
    public static TextDrawable getDefaultTextDrawable(String fallBackName) {
        return TextDrawable.builder()
                .beginConfig()
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRound(getInitials(fallBackName), getTextColor(fallBackName));
    }

    private static int getTextColor(String fallBackName) {
        ColorGenerator generator = ColorGenerator.MATERIAL;

        // A null or empty name gets a random colour, so it may differ on every call.
        if (fallBackName != null && !fallBackName.isEmpty())
            return generator.getColor(fallBackName);
        else
            return generator.getRandomColor();
    }

    private static String getInitials(String fallBackName) {
        // "A" is kept when the name is null, blank, or produces no letters.
        String initials = "A";

        if (fallBackName != null && !fallBackName.trim().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Splitting on single spaces yields empty tokens for repeated spaces, and those are
            // skipped: "ann  lee" gives "ann", "", "lee", which becomes "AL". There is no limit,
            // so "mary ann lee" gives "MAL".
            for (String s : fallBackName.trim().split(" ")) {
                if (!s.isEmpty())
                    sb.append(s.charAt(0));
            }

            if (sb.length() > 0) {
                initials = sb.toString().toUpperCase();
            }
        }

        return initials;
    }


    @BindingAdapter("drawableId")
    public static void setDrawable(ImageView view, @DrawableRes int drawableId) {
        // An id that is not a valid drawable makes getDrawable throw Resources.NotFoundException,
        // and nothing here catches it.
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), drawableId));
    }

}
