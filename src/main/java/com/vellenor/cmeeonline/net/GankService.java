/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps to one relative path, and
 * Retrofit generates the implementation that builds and sends the request. All but two methods are
 * POSTs whose body is a caller-built okhttp3 RequestBody sent unchanged, so the caller chooses its
 * content and media type. Most also pass the session token as a Token header. Replies are
 * converted into the model classes named in the return types. Most methods return an rx
 * Observable, which sends its request only when subscribed; uploadLog and getAddress return a
 * retrofit2 Call instead. The two GET methods carry their data as URL query parameters rather than
 * a body.
 */
package com.vellenor.cmeeonline.net;

import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.CheckDeviceResultModel;
import com.vellenor.cmeeonline.model.CheckVersionReturnModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.DeviceInformationReturnModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.model.GeofenceListModel;
import com.vellenor.cmeeonline.model.GetOnlyGpsSaveModel;
import com.vellenor.cmeeonline.model.GoogleAddressModel;
import com.vellenor.cmeeonline.model.HealthDayStepModel;
import com.vellenor.cmeeonline.model.HealthInfoModle;
import com.vellenor.cmeeonline.model.HealthSleepModel;
import com.vellenor.cmeeonline.model.HealthStepModel;
import com.vellenor.cmeeonline.model.HeartrateAndBloodModel;
import com.vellenor.cmeeonline.model.HistoryListModel;
import com.vellenor.cmeeonline.model.HomeChatModel;
import com.vellenor.cmeeonline.model.LanguageTimeZoneModel;
import com.vellenor.cmeeonline.model.LoginUserInfoModel;
import com.vellenor.cmeeonline.model.PersonTrackingModel;
import com.vellenor.cmeeonline.model.PhotoGroupListModel;
import com.vellenor.cmeeonline.model.RegisterReturnModel;
import com.vellenor.cmeeonline.model.RequestListReturnModel;
import com.vellenor.cmeeonline.model.ReturnPushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSavePushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSaveRePushSettingModel;
import com.vellenor.cmeeonline.model.ReturnUpdateSummerModel;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UserInfoReturnModel;
import com.vellenor.cmeeonline.present.ReturnSaveGpsModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL including its path;
 * adding a leading slash would drop the base path. A null Token argument makes Retrofit leave that
 * header out, while a null body argument makes it throw IllegalArgumentException before anything
 * is sent. Parameter names such as LoginModel or RequestBody are only Java names and never reach
 * the request.
 */
public interface GankService {


    /**
     * Takes a Token header like the other calls, so a caller without a token yet can pass null and
     * the header is simply omitted. checkVersion below follows the same token-plus-body shape but
     * replies with CheckVersionReturnModel.
     */
    @POST("User/Login")
    Observable<LoginUserInfoModel> login(@Header("Token") String token, @Body RequestBody LoginModel);

    //AppInfo/CheckVersion
    @POST("AppInfo/CheckVersion")
    Observable<CheckVersionReturnModel> checkVersion(@Header("Token") String token,
                                                     @Body RequestBody CheckVersionModel);

    //User/Register
    @POST("User/Register")
    Observable<RegisterReturnModel> register(@Body RequestBody RegisterModel);

    /**
     * This method, registerEmail, register, forgotPwd, changePasswordNeedEmailCode and uploadLog
     * take no Token parameter, so these requests get no Token header from this interface. The
     * reply is the generic StateModel, whose State field is a double.
     */
    @POST("User/SendCodeForEmail")
    Observable<StateModel> sendCodeForEmail(
            @Body RequestBody registerCodeModel);

    /**
     * Same shape as sendCodeForEmail, posted to User/RegisterEmail instead; both take only a body
     * and reply with StateModel.
     */
    @POST("User/RegisterEmail")
    Observable<StateModel> registerEmail(
            @Body RequestBody registerCodeModel);

    //User/ChangePasswordNeedSMSCode
    @POST("User/ChangePasswordNeedSMSCode")
    Observable<StateModel> forgotPwd(@Body RequestBody RequestBody);


    //User/ChangePassword
    @POST("User/ChangePassword")
    Observable<StateModel> changePassword(@Header("Token") String token,
                                          @Body RequestBody RequestBody);

    //User/ChangePasswordNeedEmailCode
    @POST("User/ChangePasswordNeedEmailCode")
    Observable<StateModel> changePasswordNeedEmailCode(
            @Body RequestBody ChangePasswordNeedEmailCodeModel);

    //User/UserInfo
    @POST("User/UserInfo")
    Observable<UserInfoReturnModel> getUserInfo(@Header("Token") String token,
                                                @Body RequestBody RequestBody);

    //User/EditUserInfo
    @POST("User/EditUserInfo")
    Observable<StateModel> saveUserInfo(@Header("Token") String token,
                                        @Body RequestBody UserInfoModel);


    //Device/CheckDevice
    @POST("Device/CheckDevice")
    Observable<CheckDeviceResultModel> checkDevice(@Header("Token") String token,
                                                   @Body RequestBody deviceModel);

    //Device/AddDeviceAndUserGroup
    @POST("Device/AddDeviceAndUserGroup")
    Observable<StateModel> addDevice(@Header("Token") String token,
                                     @Body RequestBody addDeviceModel);

    //DataList/LanguageZoneListSummerTime
    @POST("DataList/LanguageZoneListSummerTime")
    Observable<LanguageTimeZoneModel> languageZoneList(@Header("Token") String token,
                                                       @Body RequestBody languageZoneList);

    //DataList/UpdateSummerTime
    @POST("DataList/UpdateSummerTime")
    Observable<ReturnUpdateSummerModel> updateSummer(@Header("Token") String token, @Body RequestBody body);

    //Command/CommandList
    @POST("Command/CommandList")
    Observable<CommandListReturnModel> getCommandListOld(@Header("Token") String token,
                                                         @Body RequestBody codeModel);

    /**
     * Same parameter and return types as getCommandListOld; the two differ only in path,
     * Command/CommandListRe here against Command/CommandList there. Moving a caller from one to
     * the other changes only which server endpoint answers, so the response must still fit
     * CommandListReturnModel.
     */
    @POST("Command/CommandListRe")
    Observable<CommandListReturnModel> getCommandList(@Header("Token") String token,
                                                      @Body RequestBody codeModel);

    /**
     * sendCommand and sendCommandRE share their types and differ only in path. Both reply with
     * StateModel, so the caller gets back only Message, State, WifiItem and AvatarUrl, not any
     * command-specific result.
     */
    @POST("Command/SendCommand")
    Observable<StateModel> sendCommand(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The body is sent exactly as the caller built it, so whatever command format
     * Command/SendCommandRe expects must already be encoded into the RequestBody before this call.
     */
    @POST("Command/SendCommandRe")
    Observable<StateModel> sendCommandRE(@Header("Token") String token,
                                         @Body RequestBody requestBody);

    //Location/Address
    @POST("Location/Address")
    Observable<AddressModel> address(@Header("Token") String token, @Body RequestBody requestBody);

    // Device/HealthInfo
    @POST("Device/HealthInfo")
    Observable<HealthInfoModle> healthInfo(@Header("Token") String token, @Body RequestBody cmdCode);


    //Trunk/ActivationTrunk
    @POST("Trunk/ActivationTrunk")
    Observable<StateModel> activationTrunk(@Header("Token") String token, @Body RequestBody body);

    //Files/VoiceUpload
    @POST("Files/VoiceUpload")
    Observable<StateModel> upLoadRecordVoice(@Header("Token") String token,
                                             @Body RequestBody voiceUploadModel);

    /**
     * Files/ChatTextUpload
     *
     * @param token
     * @param textUploadModel
     */
    @POST("Files/ChatTextUpload")
    Observable<StateModel> sendText(@Header("Token") String token,
                                    @Body RequestBody textUploadModel);


    //Files/VoiceFileListByTime
    @POST("Files/VoiceFileListByTime")
    Observable<HomeChatModel> getHomeChat(@Header("Token") String token,
                                          @Body RequestBody serialNumber);


    //Files/DeleteFileByIds
    @POST("Files/DeleteFileByIds")
    Observable<StateModel> deleteFileByIds(@Header("Token") String token,
                                           @Body RequestBody ids);

    /**
     * Unlike the Observable methods, this returns a retrofit2 Call and sends no Token header.
     * Nothing goes out until execute or enqueue runs. A Call can run only once, and a second
     * execute throws IllegalStateException, so a retry needs clone().
     */
    @POST("AppRemoteLog/Upload")
    Call<String> uploadLog(@Body RequestBody submiModelToServer);

    //Person/SavePersonProfile
    @POST("Person/SavePersonProfile")
    Observable<StateModel> savePersonProfile(@Header("Token") String token,
                                             @Body RequestBody body);


    //Person/GetPersonProfile
    @POST("Person/GetPersonProfile")
    Observable<DeviceInformationReturnModel> getPersonProfile(@Header("Token") String token,
                                                              @Body RequestBody body);

    //Location/History
    @POST("Location/History")
    Observable<HistoryListModel> getHistory(@Header("Token") String token, @Body RequestBody body);

    //Push/SavePushSetting
    @POST("Push/SavePushSetting")
    Observable<StateModel> savePushSetting(@Header("Token") String token, @Body RequestBody body);

    //Push/GetPushSetting
    @POST("Push/GetPushSetting")
    Observable<ReturnSavePushSettingModel> getPushSetting(@Header("Token") String token,
                                                          @Body RequestBody body);

    //DevicesSetting/GetDevicesSetting
    @POST("DevicesSetting/GetDevicesSetting")
    Observable<ReturnSaveRePushSettingModel> getRePushSetting(@Header("Token") String token,
                                                             @Body RequestBody body);

    //DevicesSetting/GetDevicesSettingOnlyUseGps
    @POST("DevicesSetting/GetDevicesSettingOnlyUseGps")
    Observable<GetOnlyGpsSaveModel> getSettingOnlyUseGps(@Header("Token") String token,
                                                         @Body RequestBody body);

    //DevicesSetting/SaveDevicesSettingOnlyUseGps
    @POST("DevicesSetting/SaveDevicesSettingOnlyUseGps")
    Observable<ReturnSaveGpsModel> saveSettingOnlyUseGps(@Header("Token") String token,
                                                         @Body RequestBody body);

    //DevicesSetting/SaveDevicesSetting
    @POST("DevicesSetting/SaveDevicesSetting")
    Observable<ReturnPushSettingModel> saveRePushSetting(@Header("Token") String token,
                                                         @Body RequestBody body);

    //User/ChangeMasterUser
    @POST("User/ChangeMasterUser")
    Observable<StateModel> changeMasterUser(@Header("Token") String token, @Body RequestBody body);

    //AuthShare/ShareList
    @POST("AuthShare/ShareList")
    Observable<ShareListModel> getShareList(@Header("Token") String token, @Body RequestBody body);

    //AuthShare/Process
    @POST("AuthShare/Process")
    Observable<StateModel> process(@Header("Token") String token, @Body RequestBody body);

    //Command/updateSelectedWallPaper
    @POST("Command/updateSelectedWallPaper")
    Observable<StateModel> updateSelectedWallPaper(@Header("Token") String token,
                                                   @Body RequestBody body);

    //Command/updateWallPaper
    @POST("Command/updateWallPaper")
    Observable<StateModel> updateWallPaper(@Header("Token") String token, @Body RequestBody body);


    //Command/selectedDeleteWallPaper
    @POST("Command/selectedDeleteWallPaper")
    Observable<StateModel> deleteWallPaper(@Header("Token") String token, @Body RequestBody body);


    @GET("json?")
    Observable<GoogleAddressModel> getGoogleAddress(@Query("latlng") String input,
                                                    @Query("language") String language,
                                                    @Query("sensor") String sensor,
                                                    @Query("key") String key);

    /**
     * Same query as getGoogleAddress, returned as a Call instead of an Observable so a caller can
     * run it with execute or enqueue. Each Call instance runs once; clone() gives a fresh one for
     * a repeat.
     */
    @GET("json?")
    Call<GoogleAddressModel> getAddress(@Query("latlng") String input,
                                        @Query("language") String language,
                                        @Query("sensor") String sensor, @Query("key") String key);


    //AuthShare/UpdateRelationName
    @POST("AuthShare/UpdateRelationName")
    Observable<StateModel> updateRelationName(@Header("Token") String token, @Body RequestBody body);

    //AuthShare/DelMessage
    @POST("AuthShare/DelMessage")
    Observable<StateModel> delAlertException(@Header("Token") String token, @Body RequestBody body);

    //AuthShare/RemoveShare

    @POST("AuthShare/RemoveShare")
    Observable<StateModel> unBindDevice(@Header("Token") String token, @Body RequestBody body);

    //ExceptionMessage/ExcdeptionListWhitoutCode
    @POST("ExceptionMessage/ExcdeptionListWhitoutCode")
    Observable<ExceptionMessageListModel> getAlertExceptionList(@Header("Token") String token,
                                                                @Body RequestBody body);

    //AuthShare/RequestList
    @POST("AuthShare/RequestList")
    Observable<RequestListReturnModel> requestList(@Header("Token") String token,
                                                   @Body RequestBody body);

    //Health/GetStepsForDay
    @POST("Health/GetStepsForDay")
    Observable<HealthStepModel> getStepsForDay(@Header("Token") String token,
                                               @Body RequestBody body);

    //Health/GetStepsForHour
    @POST("Health/GetStepsForHour")
    Observable<HealthDayStepModel> getStepsForHour(@Header("Token") String token,
                                                   @Body RequestBody body);

    //    Files/DelFileAllByImei
    @POST("Files/DelFileAllByImei")
    Observable<StateModel> clearChatLog(@Header("Token") String token, @Body RequestBody body);

    //Health/GetHealth

    @POST("Health/GetHealth")
    Observable<HealthSleepModel> getHealthSleep(@Header("Token") String token,
                                                      @Body RequestBody body);

    //Health/GetHealthByType

    @POST("Health/GetHealthByType")
    Observable<HeartrateAndBloodModel> getHealthByType(@Header("Token") String token,
                                                                 @Body RequestBody body);

    //Device/personDeviceList

    @POST("Device/personDeviceList")
    Observable<DeviceListModel> personDeviceList(@Header("Token") String token,
                                                      @Body RequestBody body);


    //Device/PersonTracking

    @POST("Device/PersonTracking")
    Observable<PersonTrackingModel> personTriking(@Header("Token") String token,
                                                         @Body RequestBody body);


    //Files/GetPicture

    @POST("Files/GetPicture")
    Observable<PhotoGroupListModel> getPicture(@Header("Token") String token,
                                                      @Body RequestBody body);

    // Files/UpdateFileForRead

    @POST("Files/UpdateFileForRead")
    Observable<StateModel> updateFileForRead(@Header("Token") String token,
                                                      @Body RequestBody body);

    // Geofence/CreateGeofence

    @POST("Geofence/CreateGeofence")
    Observable<StateModel> createGeofence(@Header("Token") String token,
                                                      @Body RequestBody body);

    // Geofence/GeofenceList

    @POST("Geofence/GeofenceList")
    Observable<GeofenceListModel> getGeofenceList(@Header("Token") String token,
                                                 @Body RequestBody body);


    // Geofence/DeleteGeofence

    @POST("Geofence/DeleteGeofence")
    Observable<StateModel> deleteGeofence(@Header("Token") String token,
                                                 @Body RequestBody body);


    // Geofence/EditGeofence

    @POST("Geofence/EditGeofence")
    Observable<StateModel> editGeofence(@Header("Token") String token,
                                                 @Body RequestBody body);

//    Geofence/ChangeFenceStatus
    @POST("Geofence/ChangeFenceStatus")
    Observable<StateModel> geofenceSwitch(@Header("Token") String token,
                                                 @Body RequestBody body);

}
