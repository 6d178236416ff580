/*
 * Declares the Retrofit endpoints the app calls. Each is a GET to a server script whose reply is
 * parsed into the model type, or left raw for the ResponseBody ones. The paths are relative, so
 * each one resolves against the base URL that ApiClient sets. Every path ending in ?dbname=
 * carries name as a fixed query parameter, and Retrofit appends the @Query arguments after it.
 * Four endpoints leave it out: updateNotificationSeen, getAds, updateAdsSeen and
 * updateBackAdsSeen. The video lists page by an integer offset, and Retrofit leaves a null @Query
 * value out of the URL.
 */
package com.brivatro.haryanvi.services;

import com.brivatro.haryanvi.model.Ad;
import com.brivatro.haryanvi.model.Category;
import com.brivatro.haryanvi.model.Comment;
import com.brivatro.haryanvi.model.Favourite;
import com.brivatro.haryanvi.model.Setting;
import com.brivatro.haryanvi.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant that
     * can be joined into the annotation strings.
     */
    String name = "devaguru_haryanvivideo";
    @GET("getHomeVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    /**
     * The parameter is named count but is sent as the offset query parameter.
     */
    @GET("getHDVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int count);

    /**
     * Used by PopularFragment, which passes 0 for the first page and afterwards the number of
     * videos already loaded; the count argument goes out as offset.
     */
    @GET("getTrendingVideos.php?dbname="+name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int count, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getSearchVideos.php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getHistoryVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String pack);

    @GET("getFavouriteVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String pack);

    @GET("getSuggestedVideos2.php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String pack);

    @GET("setFavouriteVideo2.php?dbname="+name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("package") String pack);

    @GET("getComments.php?dbname="+name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("addComment.php?dbname="+name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String videoId);

    @GET("getCategories.php?dbname="+name)
    Call<ArrayList<Category>> getCategories();

    @GET("getHomeVideosByCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int id, @Query("filter") String filter);

    @GET("getNotificationVideo.php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    @GET("getHomeVideosBySubCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int id, @Query("filter") String filter);

    @GET("getUserId.php?dbname="+name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("updateNotificationSeen.php")
    Call<ResponseBody> updateNotificationSeen(@Query("userid") String userId, @Query("package") String pack, @Query("videoid") String videoId);

    @GET("getSettings.php?dbname="+name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);

    @GET("updateVideoError.php?dbname="+name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userid);

    /**
     * Used by MyNewIntentService with the user id, the package name and a formatted local time as
     * notitime.
     */
    @GET("getNotificationVideo2.php?dbname="+name)
    Call<Video> getNotificationVideo2(@Query("userid") String userId, @Query("package") String pack, @Query("notitime") String date);


    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    /**
     * The parameter named date carries the review text, sent as the review query parameter.
     */
    @GET("saveReview.php?dbname="+name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String date);

    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String pack);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String pack, @Query("adid") String adid);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String pack, @Query("adid") String adid);

    @GET("insertUserVideo.php?dbname="+name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catid);
}
