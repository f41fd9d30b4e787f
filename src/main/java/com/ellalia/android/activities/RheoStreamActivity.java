/*
 * Lets a streamer enter a title, pick a game from a spinner filled by the view model, and
 * optionally attach a thumbnail before asking the server for a live post and its RTMP address. On
 * submit, the title and game are checked, the picked image is downsampled into a multipart part,
 * an analytics event is logged and createLivePostAndGetRTMPURL is called. The rtmDetail observer
 * then packs the URL, key, post id, title, game and mapped package name into the result intent and
 * finishes. selectedGame and selectedPackage are set during submit and read only when the result
 * is sent, so the result depends on that order. The thumbnail goes through a storage permission
 * check and the gallery picker, and onActivityResult stores the picked URI for submit.
 */
package com.ellalia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivityRheoStreamNewBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.ViewUtils;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.ellalia.android.viewModel.RheoStreamViewModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MultipartBody;

/*
  This class allows a streamer to setup their stream. It allows selecting game, thumbnail and other stream meta data.
*/
public class RheoStreamActivity extends AppCompatActivity {

    /**
     * Extra keys for the result intent built in sendBackResult; the caller reads the RTMP details,
     * post id, package, game, title and first-stream flag under these names.
     */
    public static final String ARG_POST_ID = "post_id";
    public static final String ARG_RTMP_URL = "rtmp_url";
    public static final String ARG_RTMP_KEY = "rtmp_key";

    public static final String ARG_THUMBNAIL_URL = "thumbnail_url";
    public static final String ARG_STREAM_TITLE = "stream_title";
    public static final String ARG_SELECTED_GAME = "selected_game";
    public static final String ARG_FIRST_STREAM_DONE = "first_stream_done";

    public static final String ARG_PACKAGE_NAME = "package_name";


    public static final int ARG_RTMP_CODE = 999;

    /**
     * Matched exactly and case-sensitively against GameDetails.getName() in
     * setSelectGamePackageName; a server name that differs in case or spacing maps to no package.
     */
    public static final String GAME_NAME_PUBG = "PUBG Mobile";
    public static final String GAME_NAME_PUBG_LITE = "PUBG Lite";
    public static final String GAME_NAME_COD = "Call of Duty";
    public static final String GAME_NAME_FREE_FIRE = "Free Fire";

    /**
     * Request codes that route the gallery result and the permission callback back here;
     * onActivityResult and onRequestPermissionsResult ignore other codes.
     */
    private static final int GALLERY = 901;
    private static final int PERMISSION_REQUEST_CODE = 111;

    private ActivityRheoStreamNewBinding mBinding;
    private RheoStreamViewModel mViewModel;


    /**
     * Name of the game chosen at submit, copied into the result intent.
     */
    private String selectedGame;

    private String selectedPackage;
    /**
     * Content URI from the gallery picker. It stays null until an image is picked, and while it is
     * null submit sends no file and reports image_added as false.
     */
    private Uri uploadedImageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupViewModel, whose observers write to it, and
        // setUpViews binds mViewModel, so it must follow. loadGameDetails comes last so the
        // gameResults observer is already registered.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rheo_stream_new);
        setupViewModel();
        setUpViews();
        mViewModel.loadGameDetails();
        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_RHEO_STREAM_SETUP);

    }

    //Setup up views and event listeners
    private void setUpViews() {
        mBinding.setViewModel(mViewModel);

        setSupportActionBar(mBinding.toolbar);
        mBinding.termsCheckBox.setText(getSpannableText(getString(R.string.read_terms_text)));
        mBinding.termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.uploadThumbnailHolder.setOnClickListener(view -> openGallery());

        // Checks run in order: a null or empty title sets an error on the title field, a missing
        // spinner item or id shows a toast, and only then is the game id examined.
        mBinding.submitButton.setOnClickListener(view -> {
            String title = mViewModel.livePostTitle.get();
            if (title != null && !title.isEmpty()) {
                GameDetails details = (GameDetails) mBinding.gameSpinner.getSelectedItem();
                if (details != null && details.getId() != null) {
                    String game = details.getId();
                    // Only the four known game names set a selectedPackage; any other name sets it
                    // to null.
                    setSelectGamePackageName(details.getName());
                    // An id of "-1" is rejected with a toast, so an entry with that id cannot be
                    // submitted; the package set above is only sent once a later request succeeds.
                    if (game.equalsIgnoreCase("-1")) {
                        Toast.makeText(this, "Please select game", Toast.LENGTH_LONG).show();
                    } else {
                        // The thumbnail is optional: if decoding returns null or throws, file
                        // stays null and the request still goes out without an image.
                        MultipartBody.Part file = null;
                        if (uploadedImageUri != null) {
                            try {
                                Bitmap bm = decodeSampledBitmapFromUri(this, uploadedImageUri);
                                if (bm != null) {
                                    file = CommonUtils.getMultiPartFile(this, bm, "file");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        HashMap<String, Object> eventProp = new HashMap<>();
                        eventProp.put("game_name", details.getName());
                        eventProp.put("title", title);
                        eventProp.put("image_added", uploadedImageUri != null);
                        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_RHEO_STREAM_SETUP_SUBMIT_CLICKED, eventProp);

                        // Must be set before the request, because the rtmDetail observer reads it
                        // in sendBackResult.
                        selectedGame = details.getName();
                        mViewModel.createLivePostAndGetRTMPURL(title, game, file,false);
                    }
                } else {
                    Toast.makeText(this, "Please select the game to stream.", Toast.LENGTH_SHORT).show();
                }
            } else {
                mBinding.gameEditText.setError("Please enter name of the live video.");

            }

        });

        mBinding.toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });


        //To show any error if there is any
        mViewModel.errorMessageToShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only non-null, non-empty messages raise a toast, so the view model can clear the
                // field without showing anything.
                if (mViewModel.errorMessageToShow.get() != null && !mViewModel.errorMessageToShow.get().isEmpty()) {
                    Toast.makeText(RheoStreamActivity.this, mViewModel.errorMessageToShow.get(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Set package based on game name
    private void setSelectGamePackageName(String gameName) {
        // A switch on a null String throws NullPointerException, so gameName must be non-null.
        switch (gameName) {
            case GAME_NAME_PUBG:
                selectedPackage = "com.tencent.ig";
                break;

            case GAME_NAME_PUBG_LITE:
                selectedPackage = "com.tencent.iglite";
                break;

            case GAME_NAME_COD:
                selectedPackage = "com.activision.callofduty.shooter";
                break;

            case GAME_NAME_FREE_FIRE:
                selectedPackage = "com.dts.freefireth";
                break;

            default:
                selectedPackage = null;
                break;
        }

    }

    private void setupViewModel() {
        mViewModel = new RheoStreamViewModel(NetworkManager.getInstance().getApiService());

        mViewModel.gameResults.observe(this, results -> {
            mBinding.gameSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, results));
        });

        //Called when our rtmp url is received. We then send the data back to the caller.
        mViewModel.rtmDetail.observe(this, rtmDetails -> {
            // Both the base URL and the key must be non-empty; otherwise a generic toast is shown
            // and the screen stays open so the user can submit again.
            if (rtmDetails != null && rtmDetails.getBase_url() != null && !rtmDetails.getBase_url().isEmpty()
                    && rtmDetails.getKey() != null && !rtmDetails.getKey().isEmpty()) {
                sendBackResult(rtmDetails.getBase_url(), rtmDetails.getKey(), rtmDetails.getPostId(), rtmDetails.getFirstStreamDone());
            } else {
                Toast.makeText(this, "Oops, something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //Send back results
    private void sendBackResult(String url, String key, String postId, boolean isFirstStreamDone) {

        // Returned with RESULT_OK. selectedPackage can be null when the game matched none of the
        // known names, and the title is read again from the view model.
        Intent i = new Intent();
        i.putExtra(ARG_RTMP_URL, url);
        i.putExtra(ARG_RTMP_KEY, key);
        i.putExtra(ARG_POST_ID, postId);
        i.putExtra(ARG_PACKAGE_NAME, selectedPackage);
        i.putExtra(ARG_SELECTED_GAME, selectedGame);
        i.putExtra(ARG_STREAM_TITLE, mViewModel.livePostTitle.get());
        i.putExtra(ARG_FIRST_STREAM_DONE, isFirstStreamDone);
        setResult(RESULT_OK, i);
        finish();
    }

    private void openGallery() {

        // From API 23 on, the picker opens only once WRITE_EXTERNAL_STORAGE is granted; otherwise
        // the permission is requested and onRequestPermissionsResult reopens the gallery on grant.
        // Older versions grant it at install, so they open the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isPermissionGranted()) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Thumbnail"), GALLERY);
            } else {
                requestPermission();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Thumbnail"), GALLERY);

        }
    }

    private void requestPermission() {
        // Skips the request if the activity has already been destroyed.
        if (!isDestroyed()) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, is ignored. On denial, a dialog
        // asks again if a rationale should be shown; otherwise, as after the user chose not to be
        // asked again, only a toast appears.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ViewUtils.showMessageOKCancel(this, getResources().getString(R.string.photo_upload_permission), (dialog, which) -> {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    });
                } else {
                    Toast.makeText(this, getString(R.string.photo_thumbnail_permission), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any gallery result that carries an intent replaces uploadedImageUri, which submit reads
        // later; the preview is drawn with 18-pixel rounded corners over an animated placeholder.
        if (requestCode == GALLERY && data != null) {
            uploadedImageUri = data.getData();
            Glide.with(this).load(uploadedImageUri)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                    .placeholder(getResources().getDrawable(R.drawable.avd_upload_thumbnail))
                    .into(mBinding.gameThumbnailImageView);// Setting up the Image
        }
    }


    /**
     * Decodes in two passes: the first sets inJustDecodeBounds to read only the size into outWidth
     * and outHeight, and the second runs on a freshly opened stream because the first pass
     * consumed the old one. I/O errors inside are caught and logged, so the method returns null
     * instead of throwing.
     */
    private static Bitmap decodeSampledBitmapFromUri(Context context, Uri selectedImage) throws FileNotFoundException {
        InputStream imageStream;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            imageStream = context.getContentResolver().openInputStream(selectedImage);
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, opt);
            if (imageStream != null) {
                imageStream.close();
            }

            imageStream = context.getContentResolver().openInputStream(selectedImage);
            // It decodes at the largest power-of-two reduction that still covers the screen.
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            opt.inSampleSize = 1;
            // Both sides must still cover the screen after halving. For a 4320x7680 image on a
            // 1080x1920 screen, 2160x3840 covers it so the size becomes 2, 1080x1920 still covers
            // it so it becomes 4, then 540 falls short and the image decodes at 1080x1920. A
            // 4000x3000 image on the same screen stays at 1, since 1500 is below 1920.
            while (opt.outWidth / (opt.inSampleSize * 2) >= screen.widthPixels
                    && opt.outHeight / (opt.inSampleSize * 2) >= screen.heightPixels) {
                opt.inSampleSize *= 2;
            }
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(imageStream, null, opt);
            if (imageStream != null) {
                imageStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //Spannable text to show the one part as clickable
    private SpannableString getSpannableText(String text) {
        // The colored, clickable span runs from index 39 to the end, so read_terms_text must have
        // at least 39 characters or setSpan throws IndexOutOfBoundsException; only text from that
        // index on acts as the link.
        int spanTxtStartIndex = 39;
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), spanTxtStartIndex, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan termsConditionSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SegmentTracker.getInstance(RheoStreamActivity.this).trackEvent(Constants.EVENT_LIVE_STREAM_TERMS_CONDITION_CLICKED);
                // Logs the tap, then opens the policy page in an external viewer through
                // ACTION_VIEW.
                launchWebView("https://www.streamsite.example/ugc_policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the color comes from the ForegroundColorSpan
                // set above.
                ds.setUnderlineText(false);
            }

        };

        spannableString.setSpan(termsConditionSpan, spanTxtStartIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void launchWebView(String url) {
        // startActivity throws ActivityNotFoundException if no installed app can handle the URI.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


}
