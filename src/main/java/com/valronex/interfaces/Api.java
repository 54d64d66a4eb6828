/*
 * Declares the Retrofit endpoints the app calls on its server. Each method's annotations give the
 * HTTP verb, the path with any fixed query text, and the parameters Retrofit adds to the request.
 * A method returning Call works on any Api built by ApiService. A method returning Observable
 * needs an Api whose Retrofit has the RxJava call adapter, such as one from createWithRx,
 * createWithRxString or createWithRxAndJson. The converter chosen there must turn the body into
 * the declared type: the string converter for String and Gson for the model classes. Paths with a
 * leading "/" resolve from the host root and the others relative to the base URL; because
 * ApiService's base URL is the host root, both forms reach the same place.
 */
package com.valronex.interfaces;

import com.valronex.activity.model.User;
import com.valronex.gg.model.Gonggao;
import com.valronex.gg.model.Tousu;
import com.valronex.huiyi.model.HuiyiList;
import com.valronex.huiyi.model.RoomList;
import com.valronex.jiaoliu.model.Content;
import com.valronex.jiaoliu.model.JiaoLiuList;
import com.valronex.jiaoliu.model.Tag;
import com.valronex.jiaoliu.model.ThumbList;
import com.valronex.locationservicedemo.model.Fence;
import com.valronex.locationservicedemo.model.Thumb;
import com.valronex.locationservicedemo.model.WalkStateJson;
import com.valronex.model.base.BannerImage;
import com.valronex.model.base.Document;
import com.valronex.model.base.DocumentList;
import com.valronex.msg.model.MsgList;
import com.valronex.org.model.Human;
import com.valronex.org.model.Org;
import com.valronex.org.model.Person;
import com.valronex.rank.model.Myrank;
import com.valronex.renshi.model.Card2;
import com.valronex.renshi.model.Record;
import com.valronex.rizhi.model.Rizhi;
import com.valronex.workflow.model.Wfprocess;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface Api {

    // 登陆
    @FormUrlEncoded
    @POST("/ext/LoginAction?action=login")
    Observable<User> login(@Field("username") String name, @Field("password") String pwd);

    // 底层查询方法
    @GET
    Observable<String> list(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returned as a Call, so the caller runs it with execute or enqueue; any null query value is
     * left out of the URL.
     */
    @GET("mobile/mformprocess.jsp")
    Call<String> createForm(@Query("directoryid") String dirid,
                            @Query("editmode") String mode,
                            @Query("processid") String processid,
                            @Query("sbsx") String sbsx,
                            @Query("sx") String sx);

    /**
     * Observable twin of createForm; nothing is sent until it is subscribed.
     */
    @GET("mobile/mformprocess.jsp")
    Observable<String> createFormRx(@Query("directoryid") String dirid,
                            @Query("editmode") String mode,
                            @Query("processid") String processid,
                            @Query("sbsx") String sbsx,
                            @Query("sx") String sx);

    @GET("/ext/Jiaoliu?action=gettag")
    Observable<Tag> gettag();

    /**
     * Every parameter is fixed in the path, so each call sends the identical request with pagesize
     * 20.
     */
    @GET("/reportdata.do?&isnew=null&action=search&reportid=4029c48754f07c890156073168297881&savedqueryid=&isjson=1&pagesize=20")
    Call<Gonggao> getUnreadGG();

    /**
     * Fixed to page 1 with limit 100, so this method never asks for items past the hundredth.
     */
    @GET("/ext/com.cinsea.mobile.ext.WfprocessAction?action=getwfprocesslist&page=1&start=0&limit=100")
    Observable<Wfprocess> getTodoWorkFlow();

    @GET("/ext/Wp")
    Observable<Wfprocess> getFinishWorkFlow();

    /**
     * The body is a bare JSON array, hence the List type; RoomAdapter binds the same element type.
     */
    @GET("/ext/Huiyi?action=getroomlist")
    Observable<List<RoomList>> getroomlist();

    /**
     * Retrofit appends roomid, start, end and status after the fixed action query and drops any
     * that are null.
     */
    @GET("/ext/Huiyi?action=getreservelist")
    Observable<List<HuiyiList>> getHuiyi(@Query("roomid") String id,
                                         @Query("start") String start,
                                         @Query("end") String end,
                                         @Query("status") String status);

    @Multipart
    @POST("ext/com.valronex.user.UserAction?action=setphoto")
    Observable<String> postUserImage(@Part MultipartBody.Part part);

    /**
     * Fixed start=0 and limit=10 request only the first ten rows; id, tag and orgid are appended
     * after them.
     */
    @GET("ext/Jiaoliu?action=getlist&start=0&limit=10&orgcheckall=1")
    Observable<JiaoLiuList> jiaoliuList(@Query("id") String id,
                                        @Query("tag") String tag,
                                        @Query("orgid") String orgid);

    @GET("/ext/Jiaoliu?action=finish")
    Observable<String> jiaoliuFinish(@Query("objid") String objid);

    @GET("thumb.do?action=getlist&start=0&count=100")
    Observable<ThumbList> dianzanList(@Query("fromid") String objid);

    @GET("thumb.do?action=thumbup")
    Observable<Thumb> dianzan(@Query("fromid") String objid, @Query("func") String func);

    @GET("ext/Record?action=getlist&pageno=0&limit=50&order=asc")
    Observable<Record> recordList(@Query("fromid") String objid);

    @GET("/ext/ReplyAction?action=getlist")
    Observable<Content> pinlunList(@Query("fromid") String objid);

    /**
     * Both fields travel in the url-encoded POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("ext/ReplyAction?action=create")
    Observable<String> pinlun(@Field("fromid") String objid, @Field("content") String content);

    @GET("/msg.do?action=read")
    Observable<String> readmsg(@Query("id") String id);

    /**
     * Both filters are fixed in the path: objtype ut_jiaoliu and status=0.
     */
    @GET("/msg.do?action=mylist&objtype=ut_jiaoliu&status=0")
    Observable<MsgList> readCount();

    @GET("/ext/Worklog?action=getmylist")
    Observable<List<Rizhi>> getRizhi(@Query("userid") String userid,
                                     @Query("start") String start,
                                     @Query("end") String end);

    /**
     * data is one pre-serialized string sent as a single form field.
     */
    @FormUrlEncoded
    @POST("/step.do?action=sync")
    Observable<String> stepsync(@Field("data") String data);

    @POST
    Observable<String> post(@Url String url, @Body MultipartBody multipartBody);

    /**
     * The int values are written into the form as decimal text.
     */
    @FormUrlEncoded
    @POST("/document.do?action=getdocs")
    Call<DocumentList> getdocs(@Field("start") int start, @Field("limit") int limit, @Field("dowid") String userid);

    @GET("/ext/Fence?action=mylist")
    Observable<Fence> getMylistFence();

    @GET("/ext/Fence?action=getlist")
    Observable<Fence> getlistFence(@Query("orgid") String orgid);

    @GET("/ext/CoordAction?action=new")
    Call<String> coordAction(@Query("c") String coord, @Query("addr") String addr, @Query("river") String river);

    /**
     * The caller supplies action, so this one path serves several actions.
     */
    @GET("/ext/HandAction")
    Call<String> handAction(@Query("action") String type, @Query("fromid") String fid);

    @GET("walk.do?action=start")
    Observable<WalkStateJson> walkstart();

    /**
     * All nine values are sent as text form fields, so the caller converts numbers to strings
     * first.
     */
    @FormUrlEncoded
    @POST("/track.do?action=save")
    Observable<String> saveTrack(@Field("objid") String typeid,
                                 @Field("speed") String speed,
                                 @Field("altitude") String altitude,
                                 @Field("type") String type,
                                 @Field("step") String step,
                                 @Field("validstep") String validstep,
                                 @Field("location") String location,
                                 @Field("lng") String lng,
                                 @Field("lat") String lat);

    @GET("/ext/Scores?action=new")
    Call<String> getScores(@Query("types") String type);

    @GET("step.do?action=myrank")
    Observable<Myrank> myRank(@Query("day") String typeid);

    @GET("/static/action/Tousu?action=getinfo")
    Call<Tousu> tousugetinfo(@Query("fromid") String fromid);

    /**
     * month=10 is fixed in the path, so only riverid varies between calls.
     */
    @GET("/static/action/Water?action=getinfo&month=10")
    Observable<String> watergetinfo(@Query("riverid") String riverid);

    @GET("/static/action/Water?action=getrank")
    Call<Tousu> getrank(@Query("fromid") String riverid);

    @GET("/ext/card?action=getlist")
    Observable<Card2> listcards(@Query("id") String id);

    @FormUrlEncoded
    @POST("/ext/UserAction?action=changepwd")
    Call<String> changepassword(@Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd);

    /**
     * Call and Observable versions of the same POST, each returning the children of node in the
     * given dimension as a list of Org.
     */
    @FormUrlEncoded
    @POST("/org.do?action=getChildren&type=browser")
    Call<List<Org>> queryOrg(@Field("dimension") String dimension, @Field("node") String node);

    @FormUrlEncoded
    @POST("/org.do?action=getChildren&type=browser")
    Observable<List<Org>> queryOrgRx(@Field("dimension") String dimension, @Field("node") String node);

    @GET("mobile/user3.jsp")
    Call<String> userInfo();

    // 查询流程详情
    @GET("/ext/com.cinsea.mobile.ext.DocumentAction?action=getformdata")
    Call<Document> queryDoc(@Query("processid") String processid);

    /**
     * pagesize=100 is fixed in the path while start and limit come as form fields; null filter
     * fields are left out of the body.
     */
    @FormUrlEncoded
    @POST("/reportdata.do?action=search&reportid=1&browser=1&isjson=1&pagesize=100")
    Call<Human> human(@Field("start") String start,
                      @Field("limit") String limit,
                      @Field("concs_human_orgid_checkbox") String civilservant,
                      @Field("concs_human_orgid_value") String bumen,
                      @Field("concs_human_orgids_value") String concs,
                      @Field("concs_human_objname_value") String objname);

    @GET("/reportdata.do?&isnew=null&action=search&reportid=5a4df5964e665a160150692a488d6c41&savedqueryid=&isjson=1&pagesize=8")
    Call<BannerImage> getImages();

    // 查询组织结构
    @GET("/ext/com.valronex.user.UserAction?action=getlist&start=0&limit=500&order=asc&orgcheckall=1")
    Observable<Person> getPersonList(@Query("orgid") String orgId);

    /**
     * Returns the page as raw text, so it needs an Api built with the string converter.
     */
    @GET("/mobile/wfprocess.jsp")
    Call<String> wfprocess(@Query("processid") String processid,
                           @Query("from") String from,
                           @Query("workflowid") String workflowid);

    // 查看流程
    @GET("mobile/mformprocess.jsp?from=report")
    Call<String> viewForm(@Query("processid") String processid);

    @GET("mobile/mformprocess.jsp?from=report")
    Observable<String> viewFormRx(@Query("processid") String processid);

}
