package com.belladex.data.local.model;

import com.belladex.data.remote.ApiEndPoints;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of statuses. Java fields: the screens smart-cast the list, and the native-ad pass replaces it. */
public class StatusListResponse extends ApiResponse {
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP)
    public ArrayList<SliderList> statusList;
}
