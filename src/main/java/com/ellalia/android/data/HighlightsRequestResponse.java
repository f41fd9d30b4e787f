/*
 * Wraps a highlight request result: a result string plus a nested HighlightsObject. Like that
 * object, it can be filled by Gson and passed as a Parcelable.
 */
package com.ellalia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HighlightsRequestResponse implements Parcelable {

    @SerializedName("result")
    String result;
    @SerializedName("data")
    HighlightsObject data;

    protected HighlightsRequestResponse(Parcel in) {
        result = in.readString();
        // Uses HighlightsObject's class loader, because the parcel holds the nested object's class
        // name and that name must be resolved to rebuild it.
        data = in.readParcelable(HighlightsObject.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HighlightsRequestResponse> CREATOR = new Creator<HighlightsRequestResponse>() {
        @Override
        public HighlightsRequestResponse createFromParcel(Parcel in) {
            return new HighlightsRequestResponse(in);
        }

        @Override
        public HighlightsRequestResponse[] newArray(int size) {
            return new HighlightsRequestResponse[size];
        }
    };

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public HighlightsObject getData() {
        return data;
    }

    public void setData(HighlightsObject data) {
        this.data = data;
    }
}
