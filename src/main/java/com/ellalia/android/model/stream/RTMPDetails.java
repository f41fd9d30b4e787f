/*
 * Holds the ingest key, base address, post id and first-stream flag read by Gson.
 * ChatHeadServiceV2 joins base_url and key with a slash to form its streaming endpoint. It also
 * builds one locally from stored values, and in that one postId stays null.
 */
package com.ellalia.android.model.stream;

import com.google.gson.annotations.SerializedName;

/**
 * The live post's ingest details, answered by POST item/posts/create_post/.
 */
public class RTMPDetails {
    @SerializedName("key")
    private String key;
    @SerializedName("base_url")
    private String base_url;
    @SerializedName("post_id")
    private String postId;
    @SerializedName("first_stream_done")
    private boolean firstStreamDone;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getPostId() {
        return postId;
    }

    public boolean getFirstStreamDone() {
        return firstStreamDone;
    }
}
