/*
 * Part of the stand-in for the watch platform's HTTP API server: accounts. Codes by e-mail are the
 * server's own (kept in its outbox, checked when used); codes by SMS are checked with the SMS
 * service stand-in, as the platform asks the SMS service.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class Accounts extends Api {

    private final SecureRandom random = new SecureRandom();

    Accounts(PlatformServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("User/Login", false, this::login);
        server.route("User/CheckSso", false, this::checkSso);
        server.route("User/Logout", true, c -> {
            store.sessions.get(c.token).state = "out";
            return ok("Signed out");
        });
        server.route("User/Suicide", false, this::suicide);
        server.route("User/Register", false, this::registerAccount);
        server.route("User/SendCodeForEmail", false, this::sendCodeForEmail);
        server.route("User/RegisterEmail", false, this::registerEmail);
        server.route("User/ChangePasswordNeedSMSCode", false, c -> {
            Store.User user = existing(str(c.body, "LoginName"));
            if (!cn.smssdk.SMSSDK.checkCode(str(c.body, "Zone"), str(c.body, "LoginName"), str(c.body, "SMSCode"))) {
                throw refuse("The verification code is wrong");
            }
            return setPassword(user, str(c.body, "NewPass"));
        });
        server.route("User/ChangePasswordNeedEmailCode", false, c -> {
            Store.User user = existing(str(c.body, "LoginName"));
            String code = str(c.body, "SMSCode").isEmpty() ? str(c.body, "Code") : str(c.body, "SMSCode");
            useEmailCode(str(c.body, "LoginName"), code, false);
            return setPassword(user, str(c.body, "NewPass"));
        });
        server.route("User/ChangePassword", true, c -> {
            if (!c.user.password.equals(str(c.body, "OldPass"))) {
                throw refuse("The old password is wrong");
            }
            return setPassword(c.user, str(c.body, "NewPass"));
        });
        server.route("User/UserInfo", true, c -> {
            JsonObject reply = ok("");
            reply.add("UserInfo", userInfo(c.user));
            return reply;
        });
        server.route("User/EditUserInfo", true, this::editUserInfo);
        server.route("AppInfo/CheckVersion", true, this::checkVersion);
        server.route("AppRemoteLog/Upload", false, c -> {
            store.remoteLogs.add(integer(c.body, "Type", 0) + " " + str(c.body, "Msg"));
            return GSON.toJson("Log " + store.remoteLogs.size() + " received");
        });
    }

    private Object login(PlatformServer.Call c) {
        Store.Session old = c.token == null ? null : store.sessions.get(c.token);
        if (old != null && old.state.equals("replaced")) {
            // The phone still holds the token of a session that a later sign-in elsewhere took over:
            // it is told so once (99), and drops the token.
            old.state = "out";
            throw new PlatformServer.Answer(Api.state(99, "Your account has signed in on another phone"));
        }
        if (integer(c.body, "LoginType", 0) != 0) {
            throw refuse("Only user accounts sign in here");
        }
        Store.User user = store.userByName(str(c.body, "Name"));
        if (user == null) {
            throw refuse("No account is registered under " + str(c.body, "Name"));
        }
        if (!user.password.equals(str(c.body, "Pass"))) {
            throw refuse("The password is wrong");
        }
        user.regId = str(c.body, "RegId");
        String token = store.newSession(user);
        JsonObject reply = ok("Signed in");
        reply.addProperty("IsFirstLogin", user.firstLogin);
        user.firstLogin = false;
        reply.addProperty("AccessToken", token);
        reply.addProperty("LoginType", 0);
        JsonObject item = new JsonObject();
        item.addProperty("UserId", user.id);
        item.addProperty("Username", user.username);
        item.addProperty("LoginName", user.loginName);
        item.addProperty("Timezone", user.timezone);
        item.addProperty("Avatar", user.avatar);
        item.addProperty("Email", user.email);
        item.addProperty("CellPhone", user.cellPhone);
        item.addProperty("Token", token);
        item.addProperty("CodeUrl", downloadUrl());
        item.addProperty("DeviceCount", store.watchesOf(user.id).size());
        item.addProperty("ThirdID", "");
        item.addProperty("ThirdType", -1);
        reply.add("Item", item);
        // The video-call account of the user (ThirdType 2), named after the user id.
        JsonObject third = new JsonObject();
        third.addProperty("Id", user.id);
        third.addProperty("UserId", user.id);
        third.addProperty("ThirdType", "2");
        third.addProperty("ThirdUserName", "u" + user.id);
        third.addProperty("ThirdUserPwd", Integer.toHexString(("u" + user.id + user.loginName).hashCode()));
        third.addProperty("ThirdUserId", "u" + user.id);
        JsonArray list = new JsonArray();
        list.add(third);
        reply.add("ThirdVideoList", list);
        return reply;
    }

    private Object checkSso(PlatformServer.Call c) {
        Store.Session session = c.token == null ? null : store.sessions.get(c.token);
        if (session == null || session.state.equals("out")) {
            return state(99, "Your sign-in is no longer valid; please sign in again");
        }
        // Is this phone (RegId) still the one signed in to the account (UserId)?
        Store.User user = store.users.get(integer(c.body, "UserId", -1));
        if (user == null) {
            return state(-1, "This account no longer exists");
        }
        if (!user.regId.equals(str(c.body, "RegId"))) {
            return state(-1, "Your account signed in on another phone");
        }
        return ok("");
    }

    private Object suicide(PlatformServer.Call c) {
        Store.User user = store.users.get(integer(c.body, "UserId", -1));
        if (user == null) {
            throw refuse("No such account");
        }
        for (Store.Watch watch : store.watchesOf(user.id)) {
            store.unbind(user.id, watch);
        }
        store.requests.removeIf(r -> r.userId == user.id);
        store.users.remove(user.id);
        return ok("The account was deleted");
    }

    private Object registerAccount(PlatformServer.Call c) {
        String name = str(c.body, "LoginName").trim();
        String password = str(c.body, "Password");
        if (name.isEmpty() || password.isEmpty()) {
            throw refuse("An account name and a password are needed");
        }
        if (store.userByName(name) != null) {
            throw refuse(name + " is already registered");
        }
        if (name.contains("@")) {
            useEmailCode(name, str(c.body, "SMSCode"), true);
        } else if (!cn.smssdk.SMSSDK.checkCode(str(c.body, "Zone"), name, str(c.body, "SMSCode"))) {
            throw refuse("The verification code is wrong");
        }
        Store.User user = newUser(name, password, str(c.body, "Username"), 0);
        if (!str(c.body, "Email").isEmpty()) {
            user.email = str(c.body, "Email");
        }
        Store.Watch watch = store.watchByImei(str(c.body, "SerialNumber"));
        if (watch != null && store.bindingsOf(watch.id).isEmpty()) {
            store.bind(user, watch, str(c.body, "Contact"), str(c.body, "ContactPhone"), true);
        }
        JsonObject reply = ok("Registered");
        reply.addProperty("AccessToken", store.newSession(user));
        JsonObject bean = new JsonObject();
        bean.addProperty("UserId", user.id);
        bean.addProperty("Username", user.username);
        bean.addProperty("LoginName", user.loginName);
        bean.addProperty("DeviceCount", store.watchesOf(user.id).size());
        bean.addProperty("Avatar", user.avatar);
        bean.addProperty("Email", user.email);
        bean.addProperty("Timezone", user.timezone);
        reply.add("User", bean);
        return reply;
    }

    private Object sendCodeForEmail(PlatformServer.Call c) {
        String name = str(c.body, "LoginName").trim();
        int type = integer(c.body, "codeType", 1);
        if (!name.contains("@")) {
            throw refuse(name + " is not an e-mail address");
        }
        boolean exists = store.userByName(name) != null;
        if (type == 0 && exists) {
            throw refuse(name + " is already registered");
        }
        if (type != 0 && !exists) {
            throw refuse("No account is registered under " + name);
        }
        Store.EmailCode code = new Store.EmailCode();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.type = type;
        store.emailCodes.put(Store.key(name), code);
        return ok("A code was sent to " + name);
    }

    /** codeType 0 registers the address; the other types set a new password for it. */
    private Object registerEmail(PlatformServer.Call c) {
        String name = str(c.body, "LoginName").trim();
        int type = integer(c.body, "codeType", 0);
        if (type == 0) {
            if (store.userByName(name) != null) {
                throw refuse(name + " is already registered");
            }
            if (str(c.body, "Password").isEmpty()) {
                throw refuse("A password is needed");
            }
            useEmailCode(name, str(c.body, "SMSCode"), true);
            newUser(name, str(c.body, "Password"), str(c.body, "Username"), offset(c.body));
            return ok("Registered");
        }
        Store.User user = existing(name);
        useEmailCode(name, str(c.body, "SMSCode"), false);
        return setPassword(user, str(c.body, "NewPass").isEmpty() ? str(c.body, "Password") : str(c.body, "NewPass"));
    }

    private Object editUserInfo(PlatformServer.Call c) {
        Store.User u = c.user;
        if (has(c.body, "Username")) {
            u.username = str(c.body, "Username");
        }
        if (has(c.body, "Email")) {
            u.email = str(c.body, "Email");
        }
        if (has(c.body, "CellPhone")) {
            u.cellPhone = str(c.body, "CellPhone");
        }
        if (has(c.body, "Timezone")) {
            u.timezone = str(c.body, "Timezone");
        }
        if (has(c.body, "Gender")) {
            u.gender = str(c.body, "Gender");
        }
        if (!str(c.body, "Avatar").isEmpty()) {
            u.avatar = keepBase64(str(c.body, "Avatar"), "user" + u.id);
        }
        JsonObject reply = ok("Saved");
        reply.addProperty("AvatarUrl", u.avatar);
        return reply;
    }

    private Object checkVersion(PlatformServer.Call c) {
        String latest = str(store.data.getAsJsonObject("App"), "Version");
        boolean newer = !str(c.body, "VersionNo").isEmpty() && compare(latest, str(c.body, "VersionNo")) > 0;
        JsonObject reply = ok(newer ? "Version " + latest + " is available" : "This is the latest version");
        reply.addProperty("HasNewVersion", newer);
        reply.addProperty("DownloadUrl", newer ? downloadUrl() : "");
        return reply;
    }

    // ---- helpers

    private Store.User newUser(String name, String password, String username, double timezone) {
        Store.User user = new Store.User();
        user.id = store.nextId();
        user.loginName = name;
        user.password = password;
        user.username = username.isEmpty() ? name : username;
        if (name.contains("@")) {
            user.email = name;
        } else {
            user.cellPhone = name;
        }
        user.timezone = timezone == Math.rint(timezone) ? String.valueOf((int) timezone) : String.valueOf(timezone);
        store.users.put(user.id, user);
        return user;
    }

    private Store.User existing(String name) {
        Store.User user = store.userByName(name);
        if (user == null) {
            throw refuse("No account is registered under " + name);
        }
        return user;
    }

    /** Checks the code the outbox holds for the address, for registering or not, and uses it up. */
    private void useEmailCode(String name, String code, boolean forRegistering) {
        Store.EmailCode sent = store.emailCodes.get(Store.key(name));
        if (sent == null || sent.used || (sent.type == 0) != forRegistering || !sent.code.equals(code.trim())) {
            throw refuse("The verification code is wrong");
        }
        sent.used = true;
    }

    private JsonObject setPassword(Store.User user, String password) {
        if (password.isEmpty()) {
            throw refuse("A new password is needed");
        }
        user.password = password;
        return ok("The password was changed");
    }

    private JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.id);
        o.addProperty("Timezone", u.timezone);
        o.addProperty("Gender", u.gender);
        o.addProperty("Username", u.username);
        o.addProperty("Avatar", u.avatar);
        o.addProperty("DeviceCount", store.watchesOf(u.id).size());
        o.addProperty("CodeUrl", downloadUrl());
        o.addProperty("Email", u.email);
        o.addProperty("CellPhone", u.cellPhone);
        o.addProperty("LoginName", u.loginName);
        o.addProperty("ThirdType", -1);
        o.addProperty("ThirdID", "");
        return o;
    }

    private String downloadUrl() {
        return store.baseUrl + "files/" + str(store.data.getAsJsonObject("App"), "File");
    }

    /** Compares dotted version numbers ("1.10" is after "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
