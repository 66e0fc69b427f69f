/*
 * Declares the app's Retrofit client for its REST endpoints: user accounts, news, messages,
 * resources and plugins. Each method returns an unexecuted Call that the caller must execute or
 * enqueue. The paths have no leading slash, so Retrofit resolves them against the base URL the
 * client is built with. @FormUrlEncoded POSTs send each @Field as a form body field, and GETs put
 * arguments in the query string. Calls typed DSResponse only yield a result code and message,
 * while DSJsonResponse calls also expose the raw data and extras JSON.
 */
package com.pelroria.socialwork.components.data.remote;

import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login sends its account argument under the form name "username". Register below sends the same
 * kind of credential as "email". In both, platform is an int that Retrofit writes as its decimal
 * text.
 */
public interface RemoteService {

    // User APIs

    @FormUrlEncoded
    @POST("v1/user/login")
    Call<DSJsonResponse> login(@Field("username") String account,
                               @Field("password") String password,
                               @Field("platform") int platform);

    /**
     * Only the email, password and platform fields are posted, and the reply carries no payload
     * beyond the code and message checked by success().
     */
    @FormUrlEncoded
    @POST("v1/user/register")
    Call<DSResponse> register(@Field("email") String email,
                              @Field("password") String password,
                              @Field("platform") int platform);

    /**
     * Takes only the email. The result is a DSJsonResponse, so any data the server returns can be
     * read with dataAsObject or dataAsArray.
     */
    @FormUrlEncoded
    @POST("v1/user/findpassword")
    Call<DSJsonResponse> findpassword(@Field("email") String email);

    /**
     * The Java name changepassword maps to the updatePassword path. The old and new passwords
     * travel as separate form fields next to userId.
     */
    @FormUrlEncoded
    @POST("v1/user/updatePassword")
    Call<DSResponse> changepassword(@Field("userId") String userId,
                                    @Field("oldpassword") String oldpassword,
                                    @Field("newpassword") String newpassword);

    /**
     * Only the result code matters here: success() on the returned DSResponse reports whether the
     * server accepted the token.
     */
    @FormUrlEncoded
    @POST("v1/user/validateToken")
    Call<DSResponse> validateToken(@Field("token") String token);

    /**
     * A GET, so userId goes in the query string rather than a form body. The user object is read
     * back from the response's data element.
     */
    @GET("v1/user/detail")
    Call<DSJsonResponse> userDetail(@Query("userId") String userId);

    /**
     * Each map entry becomes one form field, with its value converted to text. Retrofit rejects a
     * null key or a null value in the map.
     */
    @FormUrlEncoded
    @POST("v1/user/update")
    Call<DSResponse> updateUserDetail(@FieldMap Map<String, Object> userDetail);

    /**
     * Posts just the mobile number. The code that registerByMobile and validateMobile take as
     * validateCode is a separate argument to those calls.
     */
    @FormUrlEncoded
    @POST("v1/user/getRegisterCodeByMobile")
    Call<DSResponse> getRegisterCode(@Field("mobile") String mobile);

    /**
     * Four form fields: mobile, password, validateCode and the int platform.
     */
    @FormUrlEncoded
    @POST("v1/user/registerByMobile")
    Call<DSResponse> registerByMobile(@Field("mobile") String mobile,
                                      @Field("password") String password,
                                      @Field("validateCode") String validateCode,
                                      @Field("platform") int platform);

    /**
     * Unlike registerByMobile, this call sends userId along with the mobile number and code.
     */
    @FormUrlEncoded
    @POST("v1/user/validateMobile")
    Call<DSResponse> validateMobile(@Field("mobile") String mobile,
                                    @Field("validateCode") String validateCode,
                                    @Field("userId") String userId);

    /**
     * Sends only userId and mobile, with no validate code field.
     */
    @FormUrlEncoded
    @POST("v1/user/bindMobile")
    Call<DSResponse> bindMobile(@Field("userId") String userId,
                                @Field("mobile") String mobile);

    // News APIs

    @GET("v1/news/list")
    Call<DSJsonResponse> newsList(@Query("categoryId") int categoryId,
                                  @Query("publishTime") String publishTime,
                                  @Query("queryType") int queryType);

    /**
     * newsId is a long here, while resource ids below are Strings.
     */
    @GET("v1/news/comment/list")
    Call<DSJsonResponse> newsComments(@Query("newsId") long newsId);

    @FormUrlEncoded
    @POST("v1/news/comment/add")
    Call<DSResponse> addNewsComment(@Field("userId") String userId,
                                    @Field("newsId") long newsId,
                                    @Field("comment") String comment);

    /**
     * A GET whose reply payload is read from data. The name suggests it holds like and favourite
     * state, but this interface does not fix its shape.
     */
    @GET("v1/news/isLikeOrFavorite")
    Call<DSJsonResponse> newsIsLikeOrFavorite(@Query("userId") String userId,
                                              @Query("newsId") long newsId);

    /**
     * Posts userId and newsId only. The request carries no flag, so the same call is used whatever
     * the current favourite state is.
     */
    @FormUrlEncoded
    @POST("v1/news/favorite")
    Call<DSResponse> addFavorite(@Field("userId") String userId,
                                 @Field("newsId") long newsId);

    /**
     * The free-text query is sent as a query parameter. Retrofit omits it from the URL when it is
     * null.
     */
    @GET("v1/news/search")
    Call<DSJsonResponse> searchNews(@Query("query") String query);

    /**
     * Same path as newsCategories, but with no userId parameter.
     */
    @GET("v1/news/categories")
    Call<DSJsonResponse> allNewsCategories();

    /**
     * Same path as allNewsCategories, with userId added as a query parameter.
     */
    @GET("v1/news/categories")
    Call<DSJsonResponse> newsCategories(@Query("userId") String userId);

    /**
     * All category ids go in one form field named userCategory. The caller builds that string, so
     * its separator format is set outside this interface.
     */
    @FormUrlEncoded
    @POST("v1/news/updateCategory")
    Call<DSResponse> updateCategory(@Field("userId") String userId,
                                    @Field("userCategory") String categoryIds);

    /**
     * Takes no parameters, and the reply's data holds the items.
     */
    @GET("v1/news/topShow")
    Call<DSJsonResponse> bannerPictures();

    // user favorite list
    @GET("v1/user/favorite/list")
    Call<DSJsonResponse> favoriteList(@Query("userId") String userId,
                                      @Query("query") String query);

    // feedback
    @FormUrlEncoded
    @POST("v1/user/feedback")
    Call<DSResponse> feedback(@Field("userId") String userId,
                              @Field("content") String content,
                              @Field("phone") String phone);

    // upgrade
    @GET("v1/user/getAppVersionInfo")
    Call<DSJsonResponse> upgrade();


    // Message APIs

    // 消息
    @GET("v1/message/list")
    Call<DSJsonResponse> messageList(@Query("userId") String userId,
                                     @Query("createTime") String createTime,
                                     @Query("queryType") int queryType);

    /**
     * Both userId and query go in the query string.
     */
    @GET("v1/message/search")
    Call<DSJsonResponse> searchMessage(@Query("userId") String userId,
                                       @Query("query") String query);
    /**
     * 设置消息已读
     */
    @FormUrlEncoded
    @POST("v1/message/readed")
    Call<DSJsonResponse> setMessageReaded(@Field("messageId") long messageId);

    // Resource APIs

    @GET("v1/fdResource/detail")
    Call<DSJsonResponse> resourceDetail(@Query("userId") String userId,
                                        @Query("resourceId") String resourceId);

    /**
     * Latitude is the first argument. A null query leaves it out of the request.
     */
    @GET("v1/fdResource/search")
    Call<DSJsonResponse> searchResource(@Query("lat") double latitude,
                                        @Query("lon") double longitude,
                                        @Query("distance") int distance,
                                        @Query("query") String query);

    /**
     * resourceId is a String here, matching the other resource calls.
     */
    @FormUrlEncoded
    @POST("v1/fdResource/comment/add")
    Call<DSResponse> addResourceComment(@Field("userId") String userId,
                                        @Field("resourceId") String resourceId,
                                        @Field("comment") String comment);

    /**
     * Paging is driven by a timestamp string and an int named queryStyle. The news and message
     * lists use the parameter name queryType instead.
     */
    @GET("v1/fdResource/comment/list")
    Call<DSJsonResponse> resourceComments(@Query("resourceId") String resourceId,
                                          @Query("timestamp") String timestamp,
                                          @Query("queryStyle") int queryStyle);

    /**
     * Posts userId and resourceId only.
     */
    @FormUrlEncoded
    @POST("v1/fdResource/like")
    Call<DSResponse> likeResource(@Field("userId") String userId,
                                  @Field("resourceId") String resourceId);

    // 获取资源类型
    @GET("v1/fdResource/resourceType")
    Call<DSJsonResponse> resourceType();

    // 上传头像
    @POST("v1/user/uploadHeadImage")
    Call<DSResponse> uploadHeadImage(@Body RequestBody file);

    // report resource
    @POST("v1/fdResource/reportResourceError")
    Call<DSResponse> reportResourceError(@Body RequestBody multiPart);

    // Plugin APIs

    @GET("v1/app/userApp")
    Call<DSJsonResponse> userApp(@Query("userId") String userId,
                                 @Query("organizationId") String organizationId);

    // Post resource
    @POST("v1/fdResource/add")
    Call<DSResponse> addResource(@Body RequestBody multiPart);
}
