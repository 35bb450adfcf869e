// Stand-in for the app's API server, sign-in and profile area (UserService and MineService:
// sms/sendcode, sms/verifycode, auth/jwt/token, auth/jwt/user, auth/jwt/editUser,
// fund/getBankList). The SMS is a line in the server's log.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sign-in by SMS code, tokens, the user's profile and the bank list (seed banks.json). */
public class UserApi implements ApiServer.Area {

    /** The profile values auth/jwt/editUser takes, each only when sent. */
    private static final String[] PROFILE_KEYS = {"nickname", "bankcode", "telephone", "email", "bankid"};

    @Override
    public void register(final ApiServer server) {
        final Store store = server.store();

        // {mobile}: a new code for the number, printed in the log in place of a text message.
        server.route("POST", "sms/sendcode", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                String mobile = mobile(req.param("mobile"));
                String code = store.newCode(mobile);
                System.out.println("[SMS] to " + mobile + ": code " + code);
                System.out.flush();
                return Answer.ok().with("msg", "验证码已发送");
            }
        });

        // {mobile, authCode, devicetype}: checks the code; signs the number up when new and
        // answers a token for that user.
        server.route("POST", "sms/verifycode", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                String mobile = mobile(req.param("mobile"));
                if (!store.useCode(mobile, req.param("authCode"))) {
                    throw new ApiError(ApiError.REFUSED, "验证码错误");
                }
                Store.User user = store.signUp(mobile);
                if (req.has("devicetype")) {
                    user.set("devicetype", req.param("devicetype"));
                }
                return Answer.ok().with("token", store.issueToken(user));
            }
        });

        // {username, devicetype}: a fresh token for a signed-up number.
        server.route("POST", "auth/jwt/token", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = store.findUser(req.param("username"));
                if (user == null) {
                    throw new ApiError(ApiError.REFUSED, "该手机号尚未注册，请先登录");
                }
                if (req.has("devicetype")) {
                    user.set("devicetype", req.param("devicetype"));
                }
                return Answer.ok().with("token", store.issueToken(user));
            }
        });

        // ?token=: the profile as strings, "" when unset; telephone defaults to the sign-in
        // number, bankname comes from the stored bankcode.
        server.route("GET", "auth/jwt/user", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                String telephone = user.get("telephone");
                return Answer.ok()
                        .with("nickname", orEmpty(user.get("nickname")))
                        .with("bankname", bankName(user.get("bankcode")))
                        .with("telephone", telephone == null ? user.mobile() : telephone)
                        .with("email", orEmpty(user.get("email")));
            }
        });

        // access-token + {nickname, bankcode, telephone, email, bankid}: stores only the keys
        // sent (a JSON null counts as not sent).
        server.route("POST", "auth/jwt/editUser", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                String bankcode = req.param("bankcode");
                if (bankcode != null && bankcode.length() > 0
                        && Seed.find(Seed.list("banks.json"), "code", bankcode) == null) {
                    throw new ApiError(ApiError.REFUSED, "没有这家银行");
                }
                for (String key : PROFILE_KEYS) {
                    if (req.has(key)) {
                        user.set(key, req.param(key));
                    }
                }
                return Answer.ok().with("msg", "修改成功");
            }
        });

        // Authorization: "datas": [[code, name], ...] in the seed's order.
        server.route("POST", "fund/getBankList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                List<List<String>> datas = new ArrayList<List<String>>();
                for (Map<String, Object> bank : Seed.list("banks.json")) {
                    List<String> pair = new ArrayList<String>();
                    pair.add(Request.text(bank.get("code")));
                    pair.add(Request.text(bank.get("name")));
                    datas.add(pair);
                }
                return Answer.ok().with("datas", datas);
            }
        });
    }

    /** The number as sent, refused unless it is a mainland mobile number (11 digits from 1). */
    private static String mobile(String mobile) throws ApiError {
        if (mobile == null || mobile.trim().length() == 0) {
            throw new ApiError(ApiError.REFUSED, "请输入手机号码");
        }
        mobile = mobile.trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.REFUSED, "手机号码格式不正确");
        }
        return mobile;
    }

    /** The seed bank's name for the code, "" when none is stored or the code is unknown. */
    static String bankName(String bankcode) {
        Map<String, Object> bank = Seed.find(Seed.list("banks.json"), "code", bankcode);
        return bank == null ? "" : Request.text(bank.get("name"));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
