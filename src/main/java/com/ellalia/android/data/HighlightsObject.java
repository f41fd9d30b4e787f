/*
 * Carries one highlight's data: post id, thumbnail, last created highlight, an error text and a
 * title. Gson fills the fields from the JSON keys named in the annotations, and Parcelable lets
 * the object pass between Android components.
 */
package com.ellalia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HighlightsObject implements Parcelable {

    @SerializedName("post_id")
    String postId;
    @SerializedName("thumbnail")
    String thumbnail;
    @SerializedName("last_created_highlight")
    String lastCreatedHighlight;
    @SerializedName("generate_highlight_exception")
    String generatedHighlightException;
    @SerializedName("highlight_title")
    String title;

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing either order
     * without the other would put values into the wrong fields.
     */
    protected HighlightsObject(Parcel in) {
        postId = in.readString();
        thumbnail = in.readString();
        lastCreatedHighlight = in.readString();
        generatedHighlightException = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(thumbnail);
        dest.writeString(lastCreatedHighlight);
        dest.writeString(generatedHighlightException);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android needs this public static field named CREATOR to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<HighlightsObject> CREATOR = new Creator<HighlightsObject>() {
        @Override
        public HighlightsObject createFromParcel(Parcel source) {
            return new HighlightsObject(source);
        }

        @Override
        public HighlightsObject[] newArray(int size) {
            return new HighlightsObject[size];
        }
    };

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLastCreatedHighlight() {
        return lastCreatedHighlight;
    }

    public void setLastCreatedHighlight(String lastCreatedHighlight) {
        this.lastCreatedHighlight = lastCreatedHighlight;
    }
    
    public String getGeneratedHighlightException() {
        return generatedHighlightException;
    }

    public void setGeneratedHighlightException(String generatedHighlightException) {
        this.generatedHighlightException = generatedHighlightException;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
