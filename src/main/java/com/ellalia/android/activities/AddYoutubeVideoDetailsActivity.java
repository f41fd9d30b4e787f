/*
 * Collects a title, description, privacy choice and target channel for a video upload, then hands
 * them back to the calling activity as a result. onCreate builds one radio button per channel name
 * from the "channels" extra and wires the back and start buttons. Start runs the checks in turn,
 * stopping at the first missing field, and only when all pass does sendResultBack return the
 * values with RESULT_OK.
 */
package com.ellalia.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ellalia.android.R;
import com.ellalia.android.databinding.YoutubeVideoUploadLayoutBinding;

import java.util.List;

public class AddYoutubeVideoDetailsActivity extends AppCompatActivity {

    YoutubeVideoUploadLayoutBinding mBinding;
    /**
     * Channel names from the caller; their order fixes the ids given to the radio buttons and so
     * the channel_id sent back.
     */
    List<String> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=DataBindingUtil.setContentView(this,R.layout.youtube_video_upload_layout);

        mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        channels=getIntent().getStringArrayListExtra("channels");
        // Each radio button's id is the index of its channel in the list
        for (int i = 0; i < channels.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            radioButton.setTextColor(Color.WHITE);
            radioButton.setText(channels.get(i));
            mBinding.channelsRg.addView(radioButton);
        }
        mBinding.startUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartUploadClicked();
            }
        });
    }

    private void onStartUploadClicked() {
        // Trimming makes whitespace-only input count as empty, so "  " is rejected like a blank
        // title.
        if(mBinding.title.getText()==null || mBinding.title.getText().toString().trim().length()<=0){
            mBinding.title.setError("Title Required");
            Toast.makeText(this,"Enter a title for the video",Toast.LENGTH_SHORT).show();
            return;

        }
        if(mBinding.description.getText()==null || mBinding.description.getText().toString().trim().length()<=0){
            mBinding.description.setError("Description Required");
            Toast.makeText(this,"Enter a description for the video",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the two known privacy buttons pass; with nothing checked the id is -1, which fails
        // both comparisons.
        if(mBinding.privacyGroup.getCheckedRadioButtonId()!=R.id.public_video && mBinding.privacyGroup.getCheckedRadioButtonId()!=R.id.private_video) {
            Toast.makeText(this,"Select a privacy status for the Video",Toast.LENGTH_SHORT).show();
            return;
        }
        // -1 means no selection; channel ids start at 0, so the first channel is still a valid
        // pick.
        if(mBinding.channelsRg.getCheckedRadioButtonId()==-1){
            Toast.makeText(this,"Select a channel to which you want to upload the Video",Toast.LENGTH_SHORT).show();
            return;
        }

        sendResultBack();
    }

    private void sendResultBack() {
        Intent resultIntent=new Intent();
        resultIntent.putExtra("title",mBinding.title.getText().toString().trim());
        resultIntent.putExtra("description",mBinding.description.getText().toString().trim());
        // Any checked id other than public_video maps to "private", which the check above limits
        // to private_video.
        resultIntent.putExtra("privacy",mBinding.privacyGroup.getCheckedRadioButtonId()==R.id.public_video?"public":"private");
        // Sends the list index, not the name: picking the third channel sends 2.
        resultIntent.putExtra("channel_id",mBinding.channelsRg.getCheckedRadioButtonId());
        // A back press leaves the default cancelled result, so RESULT_OK marks a completed form.
        setResult(Activity.RESULT_OK,resultIntent);
        finish();
    }
}
