/*
 * Builds a Branch short link for a piece of content and hands it to WhatsApp, the system share
 * sheet or the clipboard. The first share method shows a progress dialog, packs the metadata into
 * a BranchUniversalObject and LinkProperties, and asks Branch for the link asynchronously. The
 * callback closes the dialog and routes the URL by ShareTarget. The three-argument share sends
 * plain text to WhatsApp or a chooser, and on any exception it retries once with the target's
 * fallback package.
 */
package com.ellalia.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ellalia.android.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Calendar;
import java.util.HashMap;

public class ShareTaskHelper {
    static ShareTaskHelper shareTaskHelper = null;

    /**
     * The instance is created on the first call and then reused. The class has no fields, so every
     * instance behaves the same.
     */
    public static ShareTaskHelper getInstance() {
        if (shareTaskHelper == null) {
            shareTaskHelper = new ShareTaskHelper();
        }
        return shareTaskHelper;
    }

    /**
     * Generates a Branch short link for the content and then shares it or copies it to the clipboard.
     */
    public void share(final Context context, String extraInfo,
                      String canonicalIdentifier,
                      final String title, final String description,
                      String imageUrl, HashMap<String, String> additionalMetaData,
                      String ogUrl, final ShareTarget shareTarget) {
        final ProgressDialog dialog = ProgressDialog.show(context, null, "Generating short link..");
        ContentMetadata contentMetadata = new ContentMetadata();
        // additionalMetaData must be non-null, because its key set is iterated. An empty map just
        // adds no custom entries.
        for (String key :
                additionalMetaData.keySet()) {
            contentMetadata.addCustomMetadata(key, additionalMetaData.get(key));
        }
        if (extraInfo != null) {
            contentMetadata.addCustomMetadata("extra_info", extraInfo);
        }

        final BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier(canonicalIdentifier)
                .setTitle(title)
                .setContentDescription(description)
                .setContentImageUrl(imageUrl)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(contentMetadata);

        // custom_random carries the current time in milliseconds, so every request has a different
        // parameter value, even for the same content.
        final LinkProperties lp = new LinkProperties()
                .setFeature(canonicalIdentifier)
                .addControlParameter("$desktop_url", "http://www.stream-share.example")
                .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));

        // A non-null ogUrl becomes both the iOS and the desktop target. Otherwise both point at
        // the default site.
        if (ogUrl != null) {
            lp.addControlParameter("$ios_url", ogUrl);
            lp.addControlParameter("$desktop_url", ogUrl);
        } else {
            lp.addControlParameter("$ios_url", "http://www.stream-share.example");
            lp.addControlParameter("$desktop_url", "http://www.stream-share.example");
        }
        // This call returns at once and the listener runs later, so share finishes before any link
        // exists, and the dialog stays up until the callback.
        buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // Dismissed before checking the error, so the dialog also closes on failure. On
                // failure nothing is shared and Branch's message is shown.
                dialog.dismiss();
                if (error == null) {
                    Log.i("BRANCH SDK", "got my Branch link to share: " + url);

                    if (shareTarget == ShareTarget.COPY_TO_CLIPBOARD) {
                        copyToClipboard(context, title, description, url);
                    } else {
                        // Facebook and Others both take this path, because only COPY_TO_CLIPBOARD
                        // is handled above.
                        share(context, url, shareTarget);
                    }
                } else {
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void copyToClipboard(Context context, String title, String description, String url) {
        // Title, description and URL go on separate lines. A null title or description appears as
        // the text "null" through string concatenation.
        CommonUtils.copyToClipboard(context, "Stream_link", title + "\n" + description + "\n" + url);
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the text on WhatsApp for the WhatsApp target, otherwise through the system chooser.
     */
    public void share(Context context, String url, ShareTarget shareTarget) {
        // Any exception, including one from the chooser path, lands in the catch. The catch
        // retries with the target's fallback package and shows the WhatsApp toast whatever the
        // target. An exception from that retry is not caught and leaves this method.
        try {
            if (shareTarget == ShareTarget.Whatsapp) {
                shareTextOnWhatsapp(context, url, shareTarget, false);
            } else {
                shareOthers(context, url);
            }
        } catch (Exception e) {
            shareTextOnWhatsapp(context, url, shareTarget, true);
            Toast.makeText(context, "Please install WhatsApp", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text restricted to one package: the primary one, or the fallback one when
     * fallback is true.
     */
    private void shareTextOnWhatsapp(Context context, String url, ShareTarget shareTarget, boolean fallback) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        if (fallback)
            intent.setPackage(shareTarget.getFallbackPackageName());
        else
            intent.setPackage(shareTarget.getPackageName());
        context.startActivity(intent);
    }

    private void shareOthers(Context context, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, url);
        // The subject extra is the app name from resources, and the chooser lets the user pick any
        // app that accepts plain text.
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Only Whatsapp returns non-empty package names. The other targets return the empty string
     * from both methods.
     */
    public enum ShareTarget {
        Whatsapp, Facebook, Others, COPY_TO_CLIPBOARD;

        public String getPackageName() {
            if (this == Whatsapp) {
                return "com.whatsapp";
            }
            return "";
        }

        public String getFallbackPackageName() {
            if (this == Whatsapp) {
                return "com.whatsapp.w4b";
            }
            return "";
        }
    }
}
