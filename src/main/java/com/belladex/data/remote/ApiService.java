package com.belladex.data.remote;

import com.belladex.data.local.model.AddRatingResponseModel;
import com.belladex.data.local.model.AppPromotionListModel;
import com.belladex.data.local.model.AppSettingConfigResponse;
import com.belladex.data.local.model.CategoryListResponse;
import com.belladex.data.local.model.HomePageDataResponse;
import com.belladex.data.local.model.LanguageListResponse;
import com.belladex.data.local.model.SearchTagResponse;
import com.belladex.data.local.model.StatusDetailResponse;
import com.belladex.data.local.model.StatusListResponse;
import com.belladex.data.local.model.WallpapersListResponse;

import di.d_2;

import tj.n0_2;

import vj.c_2;
import vj.e_2;
import vj.o_2;
import vj.y_2;

/**
 * All methods carry identical annotations, including the empty o_2 value. These annotations do not
 * tell the calls apart; only the data content, sign and response type differ.
 */
public interface ApiService {

    @e_2
    @o_2("")
    public abstract Object callAppConfigSettingApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<AppSettingConfigResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callLanguageListApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<LanguageListResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callCategoryListApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<CategoryListResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callWallpaperListApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<WallpapersListResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callHomePageDataApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<HomePageDataResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callGetPromotionalAppApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<AppPromotionListModel>> cont);

    @e_2
    @o_2("")
    public abstract Object callStatusApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<StatusListResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callSearchTagListApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<SearchTagResponse>> cont);

    @e_2
    @o_2("")
    public abstract Object callStatusDetailApi(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<StatusDetailResponse>> cont);

    /**
     * A new call follows the same shape: the same three annotations and the parameter order data,
     * sign, cont.
     */
    @e_2
    @o_2("")
    public abstract Object callAddRating(@c_2("data") String data, @y_2 String sign, d_2<? super n0_2<AddRatingResponseModel>> cont);
}
