/*
 * A BaseModel response with state, message and access token, plus a user bean and a ThirdParty
 * bean.
 */
package com.vellenor.cmeeonline.model;

public class RegisterReturnModel extends BaseModel {

    public int State;
    public String Message;
    public String AccessToken;
    public UserBean User;
    public ThirdPartyBean ThirdParty;

    public static class UserBean {
        public int UserId;
        public String Username;
        public String LoginName;
        public int DeviceCount;
        public String Avatar;
        public String Email;
        public String Timezone;
    }

    /**
     * Declares no fields, so an instance carries no data.
     */
    public static class ThirdPartyBean {
    }
}
