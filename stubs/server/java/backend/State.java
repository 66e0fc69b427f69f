// Stand-in for the app's backend: its data and rules, in memory, seeded from stubs/server/seed.json.
// Codes that would go by SMS and the mails that would be sent are printed on the console.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Seeded by Gson straight from seed.json (same field names). Tests may read and change the public
 * fields between requests; requests run one at a time under this object's lock.
 */
public class State {
    public static final int PAGE = 10;

    public static class Version {
        public int id;
        public String name;
        /** Path on this server; answered as an absolute URL. */
        public String url;
    }

    public static class Org {
        public int id;
        public String name;
    }

    public static class User {
        public int id;
        public String username;
        /** md5 hex of the password. */
        public String password;
        public String email;
        public String mobile;
        public boolean mobileValidated;
        public String fullname;
        public int gender = 1;
        public String headImage;
        /** Issued at the first login, kept until dropped (set to null). */
        public String token;
        public List<Integer> organizations = new ArrayList<>();
        /** Chosen category ids; null means the fixed ones only. */
        public List<Integer> categories;
    }

    public static class Category {
        public int id;
        public String name;
        /** 1 fixed, 2 a user may add or drop. */
        public int isDefault;
    }

    public static class News {
        public long id;
        public int categoryId;
        public String title;
        public String source;
        public long publishTime;
        public String showImage;
        public int isTop;
        public String content;
    }

    /** A news comment (newsId) or a resource comment (resourceId). */
    public static class Comment {
        public long id;
        public long newsId;
        public int resourceId;
        public int userId;
        public String comment;
        public String createTime;
    }

    public static class Favorite {
        public int userId;
        public long newsId;
        public String createTime;
    }

    public static class Message {
        public long id;
        public int userId;
        public String senderName;
        public String content;
        public String createTime;
        /** 3 = read. */
        public int status;
    }

    public static class Type {
        public int id;
        public String name;
    }

    /** A resource; an error report is one too, with id = the reported resource. */
    public static class Resource {
        public int id;
        public int userId;
        public String name;
        public String address;
        public String phone;
        public int type;
        public String description;
        public double lat;
        public double lon;
        public int posType;
        public List<String> images = new ArrayList<>();
    }

    public static class Like {
        public int userId;
        public int resourceId;
    }

    public static class App {
        public int id;
        public int organizationId;
        public String name;
        public String icon;
        /** Served as apps/<page>.html. */
        public String page;
    }

    public static class Feedback {
        public int userId;
        public String content;
        public String phone;
        public String createTime;
    }

    public Version version;
    public List<Org> organizations = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    /** News ids shown in the carousel. */
    public List<Long> banners = new ArrayList<>();
    public List<Comment> newsComments = new ArrayList<>();
    public List<Favorite> favorites = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Type> resourceTypes = new ArrayList<>();
    public List<Resource> resources = new ArrayList<>();
    public List<Comment> resourceComments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<App> apps = new ArrayList<>();
    /** Image names served as generated pictures besides those the data names. */
    public List<String> images = new ArrayList<>();

    public List<Feedback> feedback = new ArrayList<>();
    public List<Resource> reports = new ArrayList<>();
    /** mobile -> the code sent to it and not used yet. */
    public Map<String, String> codes = new HashMap<>();
    public String lastCode;
    public List<String> mails = new ArrayList<>();
    /** Uploaded files by image name. */
    public Map<String, byte[]> uploads = new LinkedHashMap<>();

    private transient Map<String, byte[]> generated = new HashMap<>();
    private transient SecureRandom random = new SecureRandom();
    private transient String base;

    public static State load(File seed) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        }
    }

    public synchronized User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /**
     * Answers one v1/ call, route = "METHOD path"; null for an unknown route. base is the
     * server's address as the request reached it, for absolute URLs.
     */
    public synchronized JsonObject call(String route, Map<String, String> p, List<Multipart.Part> files,
                                        String appToken, String base) {
        this.base = base;
        switch (route) {
            case "POST v1/user/login": return login(p.get("username"), p.get("password"));
            case "POST v1/user/register": return register(p.get("email"), p.get("password"));
            case "POST v1/user/findpassword": return findPassword(p.get("email"));
            case "POST v1/user/updatePassword": return updatePassword(user(p), p.get("oldpassword"), p.get("newpassword"));
            case "POST v1/user/validateToken": return validateToken(p.get("token"), appToken);
            case "GET v1/user/detail": return userDetail(user(p));
            case "POST v1/user/update": return updateUser(user(p.get("id")), p);
            case "POST v1/user/getRegisterCodeByMobile": return registerCode(p.get("mobile"));
            case "POST v1/user/registerByMobile": return registerByMobile(p.get("mobile"), p.get("password"), p.get("validateCode"));
            case "POST v1/user/validateMobile": return validateMobile(user(p), p.get("mobile"), p.get("validateCode"));
            case "POST v1/user/bindMobile": return bindMobile(user(p), p.get("mobile"));
            case "POST v1/user/uploadHeadImage": return uploadHeadImage(user(p), files);
            case "GET v1/user/favorite/list": return favoriteList(user(p), p.get("query"));
            case "POST v1/user/feedback": return feedback(user(p), p.get("content"), p.get("phone"));
            case "GET v1/user/getAppVersionInfo":
                return ok("ok", o("id", version.id, "name", version.name, "url", base + version.url), null);
            case "GET v1/news/list": return newsList(num(p.get("categoryId")), p.get("publishTime"), num(p.get("queryType")));
            case "GET v1/news/comment/list": return newsComments(lng(p.get("newsId")));
            case "POST v1/news/comment/add": return addNewsComment(user(p), news(lng(p.get("newsId"))), p.get("comment"));
            case "GET v1/news/isLikeOrFavorite":
                return ok("ok", o("isFavorite", favorite(user(p), lng(p.get("newsId"))) != null), null);
            case "POST v1/news/favorite": return toggleFavorite(user(p), news(lng(p.get("newsId"))));
            case "GET v1/news/search": return searchNews(p.get("query"));
            case "GET v1/news/categories": return categories(p.get("userId") == null ? null : user(p));
            case "POST v1/news/updateCategory": return updateCategory(user(p), p.get("userCategory"));
            case "GET v1/news/topShow": return banners();
            case "GET v1/message/list": return messageList(user(p), p.get("createTime"), num(p.get("queryType")));
            case "GET v1/message/search": return searchMessages(user(p), p.get("query"));
            case "POST v1/message/readed": return readMessage(lng(p.get("messageId")));
            case "GET v1/fdResource/detail": return resourceDetail(user(p), resource(p.get("resourceId")));
            case "GET v1/fdResource/search":
                return searchResources(dbl(p.get("lat")), dbl(p.get("lon")), dbl(p.get("distance")), p.get("query"));
            case "POST v1/fdResource/comment/add": return addResourceComment(user(p), resource(p.get("resourceId")), p.get("comment"));
            case "GET v1/fdResource/comment/list":
                return resourceComments(resource(p.get("resourceId")), p.get("timestamp"), num(p.get("queryStyle")));
            case "POST v1/fdResource/like": return toggleLike(user(p), resource(p.get("resourceId")));
            case "GET v1/fdResource/resourceType": return resourceTypes();
            case "POST v1/fdResource/add": return addResource(user(p), p, files);
            case "POST v1/fdResource/reportResourceError": return reportResource(user(p), resource(p.get("resourceId")), p, files);
            case "GET v1/app/userApp": return userApps(num(p.get("organizationId")));
            default: return null;
        }
    }

    // Users

    JsonObject login(String account, String password) {
        User u = account == null ? null : userByAccount(account);
        if (u == null || password == null || !password.equalsIgnoreCase(u.password)) {
            return fail("用户名或密码错误");
        }
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
        }
        JsonObject extras = o("token", u.token);
        if (!u.organizations.isEmpty()) {
            Org org = org(u.organizations.get(0));
            extras.addProperty("orgId", org.id);
            extras.addProperty("orgName", org.name);
        }
        return ok("登录成功", userJson(u), extras);
    }

    JsonObject register(String email, String password) {
        if (blank(email) || blank(password)) {
            return fail("邮箱和密码不能为空");
        }
        if (userByAccount(email) != null) {
            return fail("该邮箱已注册");
        }
        User u = newUser(email, password);
        u.email = email;
        return ok("注册成功，请登录", null, null);
    }

    JsonObject findPassword(String email) {
        User u = null;
        for (User x : users) {
            if (email != null && email.equalsIgnoreCase(x.email)) {
                u = x;
            }
        }
        if (u == null) {
            return fail("该邮箱未注册");
        }
        String pwd = String.format("%06d", random.nextInt(1000000));
        u.password = md5(pwd);
        String mail = "Mail to " + u.email + ": " + u.username + "，您好！您的密码已重置为 " + pwd + "，请登录后修改。";
        mails.add(mail);
        System.out.println(mail);
        return ok("新密码已发送到您的邮箱 " + u.email + "，请查收。", null, null);
    }

    JsonObject updatePassword(User u, String oldPassword, String newPassword) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (oldPassword == null || !md5(oldPassword).equals(u.password)) {
            return fail("原密码错误");
        }
        if (blank(newPassword)) {
            return fail("新密码不能为空");
        }
        u.password = md5(newPassword);
        return ok("密码已修改", null, null);
    }

    /** The form token must be a current one, and the app-token header, when sent, the same. */
    JsonObject validateToken(String token, String appToken) {
        boolean known = false;
        for (User u : users) {
            known |= token != null && token.equals(u.token);
        }
        if (!known || (appToken != null && !appToken.equals(token))) {
            return fail("登录已失效，请重新登录");
        }
        return ok("ok", null, null);
    }

    JsonObject userDetail(User u) {
        if (u == null) {
            return fail("用户不存在");
        }
        JsonArray orgs = new JsonArray();
        for (int id : u.organizations) {
            Org org = org(id);
            orgs.add(o("id", org.id, "name", org.name));
        }
        return ok("ok", userJson(u), o("bindMobile", u.mobile != null && u.mobileValidated, "organizations", orgs));
    }

    JsonObject updateUser(User u, Map<String, String> p) {
        if (u == null) {
            return fail("用户不存在");
        }
        String username = p.get("username");
        if (username != null) {
            if (blank(username)) {
                return fail("用户名不能为空");
            }
            User other = userByAccount(username);
            if (other != null && other != u) {
                return fail("用户名已被使用");
            }
            u.username = username;
        }
        if (p.get("fullname") != null) {
            u.fullname = p.get("fullname");
        }
        if (p.get("gender") != null) {
            u.gender = num(p.get("gender"));
        }
        return ok("个人信息已修改", null, null);
    }

    JsonObject registerCode(String mobile) {
        if (blank(mobile)) {
            return fail("请输入手机号");
        }
        if (userByAccount(mobile) != null) {
            return fail("该手机号已注册");
        }
        sendCode(mobile);
        return ok("验证码已发送", null, null);
    }

    JsonObject registerByMobile(String mobile, String password, String code) {
        if (blank(mobile) || blank(password)) {
            return fail("手机号和密码不能为空");
        }
        if (userByAccount(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode(mobile, code)) {
            return fail("验证码错误或已失效");
        }
        User u = newUser(mobile, password);
        u.mobile = mobile;
        u.mobileValidated = true;
        return ok("注册成功，请登录", null, null);
    }

    /** Binds the number to the user (not validated unless it is the one already validated) and sends a code. */
    JsonObject bindMobile(User u, String mobile) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (blank(mobile)) {
            return fail("请输入手机号");
        }
        for (User x : users) {
            if (x != u && mobile.equals(x.mobile)) {
                return fail("该手机号已被其他账号绑定");
            }
        }
        if (!mobile.equals(u.mobile)) {
            u.mobile = mobile;
            u.mobileValidated = false;
        }
        sendCode(mobile);
        return ok("验证码已发送", null, null);
    }

    JsonObject validateMobile(User u, String mobile, String code) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (blank(mobile) || !useCode(mobile, code)) {
            return fail("验证码错误或已失效");
        }
        u.mobile = mobile;
        u.mobileValidated = true;
        return ok("手机号验证成功", null, null);
    }

    JsonObject uploadHeadImage(User u, List<Multipart.Part> files) {
        if (u == null) {
            return fail("用户不存在");
        }
        for (Multipart.Part f : files) {
            if ("file".equals(f.name)) {
                u.headImage = keepUpload(f);
                return ok("头像已上传", null, null);
            }
        }
        return fail("没有收到图片");
    }

    JsonObject feedback(User u, String content, String phone) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (blank(content)) {
            return fail("请填写反馈内容");
        }
        Feedback f = new Feedback();
        f.userId = u.id;
        f.content = content;
        f.phone = phone;
        f.createTime = now();
        feedback.add(f);
        return ok("反馈已提交", null, null);
    }

    // News

    JsonObject newsList(int categoryId, String publishTime, int queryType) {
        List<News> list = new ArrayList<>();
        for (News n : newestFirst()) {
            if (n.categoryId == categoryId && (queryType != 1 || publishTime == null || n.publishTime < lng(publishTime))) {
                list.add(n);
            }
        }
        return ok("ok", newsArray(list.subList(0, Math.min(PAGE, list.size()))), null);
    }

    JsonObject searchNews(String query) {
        List<News> list = new ArrayList<>();
        for (News n : newestFirst()) {
            if (!blank(query) && n.title.contains(query.trim())) {
                list.add(n);
            }
        }
        return ok("ok", newsArray(list), null);
    }

    JsonObject newsComments(long newsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : newsComments) {
            if (c.newsId == newsId) {
                list.add(c);
            }
        }
        return ok("ok", commentArray(newestFirst(list)), null);
    }

    JsonObject addNewsComment(User u, News n, String comment) {
        if (u == null || n == null) {
            return fail(u == null ? "用户不存在" : "新闻不存在");
        }
        if (blank(comment)) {
            return fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = newsComments.size() + 1;
        c.newsId = n.id;
        c.userId = u.id;
        c.comment = comment;
        c.createTime = now();
        newsComments.add(c);
        return ok("评论成功", null, null);
    }

    JsonObject toggleFavorite(User u, News n) {
        if (u == null || n == null) {
            return fail(u == null ? "用户不存在" : "新闻不存在");
        }
        Favorite f = favorite(u, n.id);
        if (f != null) {
            favorites.remove(f);
            return ok("已取消收藏", null, null);
        }
        f = new Favorite();
        f.userId = u.id;
        f.newsId = n.id;
        f.createTime = now();
        favorites.add(f);
        return ok("收藏成功", null, null);
    }

    JsonObject favoriteList(User u, String query) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<Favorite> list = new ArrayList<>();
        for (Favorite f : favorites) {
            News n = news(f.newsId);
            if (f.userId == u.id && n != null && (blank(query) || n.title.contains(query.trim()))) {
                list.add(f);
            }
        }
        Collections.sort(list, new Comparator<Favorite>() {
            @Override
            public int compare(Favorite a, Favorite b) {
                return b.createTime.compareTo(a.createTime);
            }
        });
        JsonArray arr = new JsonArray();
        for (Favorite f : list) {
            News n = news(f.newsId);
            arr.add(o("relationId", n.id, "title", n.title, "newsSource", n.source, "createTime", f.createTime));
        }
        return ok("ok", arr, null);
    }

    /** With a user: the fixed categories and the user's chosen ones; without: all. */
    JsonObject categories(User u) {
        JsonArray arr = new JsonArray();
        for (Category c : categories) {
            if (u == null || c.isDefault == 1 || (u.categories != null && u.categories.contains(c.id))) {
                arr.add(o("id", c.id, "name", c.name, "isDefault", c.isDefault));
            }
        }
        return ok("ok", arr, null);
    }

    JsonObject updateCategory(User u, String ids) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<Integer> chosen = new ArrayList<>();
        for (String s : (ids == null ? "" : ids).split("[^0-9]+")) {
            for (Category c : categories) {
                if (!s.isEmpty() && c.id == num(s) && !chosen.contains(c.id)) {
                    chosen.add(c.id);
                }
            }
        }
        u.categories = chosen;
        return ok("分类已保存", null, null);
    }

    JsonObject banners() {
        JsonArray arr = new JsonArray();
        for (long id : banners) {
            News n = news(id);
            if (n != null) {
                arr.add(o("id", n.id, "title", n.title, "showImageUrl", imageURL(n.showImage)));
            }
        }
        return ok("ok", arr, null);
    }

    // Messages

    JsonObject messageList(User u, String createTime, int queryType) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<Message> list = new ArrayList<>();
        for (Message m : messagesOf(u)) {
            if (queryType != 1 || createTime == null || m.createTime.compareTo(createTime) < 0) {
                list.add(m);
            }
        }
        return ok("ok", messageArray(list.subList(0, Math.min(PAGE, list.size()))), null);
    }

    JsonObject searchMessages(User u, String query) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<Message> list = new ArrayList<>();
        for (Message m : messagesOf(u)) {
            if (!blank(query) && (m.content.contains(query.trim()) || m.senderName.contains(query.trim()))) {
                list.add(m);
            }
        }
        return ok("ok", messageArray(list), null);
    }

    JsonObject readMessage(long id) {
        for (Message m : messages) {
            if (m.id == id) {
                m.status = 3;
                return ok("ok", null, null);
            }
        }
        return fail("消息不存在");
    }

    // Resources

    JsonObject resourceDetail(User u, Resource r) {
        if (r == null) {
            return fail("资源不存在");
        }
        String typeName = null;
        for (Type t : resourceTypes) {
            typeName = t.id == r.type ? t.name : typeName;
        }
        JsonArray imgs = new JsonArray();
        for (String name : r.images) {
            imgs.add(name);
        }
        JsonObject data = o("id", r.id, "lat", r.lat, "lon", r.lon, "name", r.name, "address", r.address,
                "phone", r.phone, "type", r.type, "typeName", typeName, "description", r.description,
                "isLiked", like(u, r) != null, "images", imgs);
        List<Comment> comments = commentsOf(r);
        JsonObject extras = o("totalCount", comments.size(),
                "comments", commentArray(comments.subList(0, Math.min(3, comments.size()))));
        return ok("ok", data, extras);
    }

    /** Within distance metres of lat/lon, nearest first; query narrows by name. */
    JsonObject searchResources(final double lat, final double lon, double distance, String query) {
        List<Resource> list = new ArrayList<>();
        for (Resource r : resources) {
            if (distance(lat, lon, r.lat, r.lon) <= distance && (blank(query) || r.name.contains(query.trim()))) {
                list.add(r);
            }
        }
        Collections.sort(list, new Comparator<Resource>() {
            @Override
            public int compare(Resource a, Resource b) {
                return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
            }
        });
        JsonArray arr = new JsonArray();
        for (Resource r : list) {
            arr.add(o("Id", r.id, "name", r.name, "address", r.address, "lat", r.lat, "lon", r.lon));
        }
        return ok("ok", arr, null);
    }

    JsonObject resourceComments(Resource r, String timestamp, int queryStyle) {
        if (r == null) {
            return fail("资源不存在");
        }
        List<Comment> list = new ArrayList<>();
        for (Comment c : commentsOf(r)) {
            if (queryStyle != 1 || timestamp == null || c.createTime.compareTo(timestamp) < 0) {
                list.add(c);
            }
        }
        return ok("ok", commentArray(list.subList(0, Math.min(PAGE, list.size()))), null);
    }

    JsonObject addResourceComment(User u, Resource r, String comment) {
        if (u == null || r == null) {
            return fail(u == null ? "用户不存在" : "资源不存在");
        }
        if (blank(comment)) {
            return fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = resourceComments.size() + 1;
        c.resourceId = r.id;
        c.userId = u.id;
        c.comment = comment;
        c.createTime = now();
        resourceComments.add(c);
        return ok("评论成功", null, null);
    }

    JsonObject toggleLike(User u, Resource r) {
        if (u == null || r == null) {
            return fail(u == null ? "用户不存在" : "资源不存在");
        }
        Like l = like(u, r);
        if (l != null) {
            likes.remove(l);
            return ok("已取消赞", null, null);
        }
        l = new Like();
        l.userId = u.id;
        l.resourceId = r.id;
        likes.add(l);
        return ok("已赞", null, null);
    }

    JsonObject resourceTypes() {
        JsonArray arr = new JsonArray();
        for (Type t : resourceTypes) {
            arr.add(o("id", t.id, "name", t.name));
        }
        return ok("ok", arr, null);
    }

    JsonObject addResource(User u, Map<String, String> p, List<Multipart.Part> files) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (blank(p.get("name")) || blank(p.get("address"))) {
            return fail("资源名称和地址不能为空");
        }
        Resource r = fromForm(u, p, files);
        for (Resource x : resources) {
            r.id = Math.max(r.id, x.id);
        }
        r.id++;
        resources.add(r);
        return ok("资源已添加", null, null);
    }

    /** Kept in reports for review; the resource itself is unchanged. */
    JsonObject reportResource(User u, Resource r, Map<String, String> p, List<Multipart.Part> files) {
        if (u == null || r == null) {
            return fail(u == null ? "用户不存在" : "资源不存在");
        }
        Resource report = fromForm(u, p, files);
        report.id = r.id;
        reports.add(report);
        return ok("报错已提交，感谢您的反馈", null, null);
    }

    JsonObject userApps(int orgId) {
        JsonArray arr = new JsonArray();
        for (App a : apps) {
            if (a.organizationId == orgId) {
                arr.add(o("id", a.id, "name", a.name, "iconUrl", imageURL(a.icon), "url", base + "apps/" + a.page + ".html"));
            }
        }
        return ok("ok", arr, null);
    }

    // Pages and files

    /** The article page, or null for an unknown id. */
    public synchronized String newsPage(long id) {
        News n = news(id);
        if (n == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(n.title)).append("</title></head><body><h1>").append(html(n.title))
                .append("</h1><p>").append(html(n.source)).append(" ").append(html(format("yyyy-MM-dd HH:mm", n.publishTime)))
                .append("</p>");
        if (n.showImage != null) {
            sb.append("<img src=\"/images/").append(html(n.showImage)).append("\" style=\"width:100%\">");
        }
        for (String para : n.content.split("\n")) {
            sb.append("<p>").append(html(para)).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    /** The page of the app apps/<page>.html, showing the parameters it was opened with; null if none. */
    public synchronized String appPage(String page, Map<String, String> params) {
        for (App a : apps) {
            if (a.page.equals(page)) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(a.name) + "</title></head><body>"
                        + "<h1>" + html(a.name) + "</h1>"
                        + "<p id=\"userId\">userId: " + html(params.get("userId")) + "</p>"
                        + "<p id=\"token\">token: " + html(params.get("token")) + "</p>"
                        + "<p id=\"orgId\">orgId: " + html(params.get("orgId")) + "</p></body></html>";
            }
        }
        return null;
    }

    /** An uploaded file, or a picture of one colour for a name the data uses; null otherwise. */
    public synchronized byte[] image(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        if (!generated.containsKey(name)) {
            if (!imageNames().contains(name)) {
                return null;
            }
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
            generated.put(name, out.toByteArray());
        }
        return generated.get(name);
    }

    /** The upgrade file: an archive holding the offered version's name. */
    public synchronized byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.id + " " + version.name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // Helpers

    private List<String> imageNames() {
        List<String> names = new ArrayList<>(images);
        for (User u : users) {
            names.add(u.headImage);
        }
        for (News n : news) {
            names.add(n.showImage);
        }
        for (Resource r : resources) {
            names.addAll(r.images);
        }
        for (App a : apps) {
            names.add(a.icon);
        }
        return names;
    }

    private String keepUpload(Multipart.Part f) {
        String ext = f.filename != null && f.filename.lastIndexOf('.') > 0
                ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "upload_" + (uploads.size() + 1) + ext;
        uploads.put(name, f.bytes);
        return name;
    }

    private Resource fromForm(User u, Map<String, String> p, List<Multipart.Part> files) {
        Resource r = new Resource();
        r.userId = u.id;
        r.name = p.get("name");
        r.address = p.get("address");
        r.phone = p.get("phone");
        r.type = num(p.get("type"));
        r.description = p.get("description");
        r.lat = dbl(p.get("lat"));
        r.lon = dbl(p.get("lon"));
        r.posType = num(p.get("posType"));
        for (Multipart.Part f : files) {
            if ("files".equals(f.name)) {
                r.images.add(keepUpload(f));
            }
        }
        return r;
    }

    private User newUser(String username, String password) {
        User u = new User();
        for (User x : users) {
            u.id = Math.max(u.id, x.id);
        }
        u.id++;
        u.username = username;
        u.password = password.toLowerCase();
        users.add(u);
        return u;
    }

    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        lastCode = code;
        System.out.println("SMS to " + mobile + ": code " + code);
    }

    /** True when code is the one sent to mobile; it is then used up. */
    private boolean useCode(String mobile, String code) {
        if (code != null && code.equals(codes.get(mobile))) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    private User user(Map<String, String> p) {
        return user(p.get("userId"));
    }

    private User user(String id) {
        return id == null || !id.matches("\\d+") ? null : user(Integer.parseInt(id));
    }

    private User userByAccount(String account) {
        for (User u : users) {
            if (account.equals(u.username) || account.equalsIgnoreCase(u.email) || account.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private Org org(int id) {
        for (Org o : organizations) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    private News news(long id) {
        for (News n : news) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    private Resource resource(String id) {
        for (Resource r : resources) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        return null;
    }

    private Favorite favorite(User u, long newsId) {
        for (Favorite f : favorites) {
            if (u != null && f.userId == u.id && f.newsId == newsId) {
                return f;
            }
        }
        return null;
    }

    private Like like(User u, Resource r) {
        for (Like l : likes) {
            if (u != null && l.userId == u.id && l.resourceId == r.id) {
                return l;
            }
        }
        return null;
    }

    private List<News> newestFirst() {
        List<News> list = new ArrayList<>(news);
        Collections.sort(list, new Comparator<News>() {
            @Override
            public int compare(News a, News b) {
                return a.publishTime != b.publishTime ? Long.compare(b.publishTime, a.publishTime) : Long.compare(b.id, a.id);
            }
        });
        return list;
    }

    private List<Comment> newestFirst(List<Comment> list) {
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                int c = b.createTime.compareTo(a.createTime);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        return list;
    }

    private List<Comment> commentsOf(Resource r) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : resourceComments) {
            if (c.resourceId == r.id) {
                list.add(c);
            }
        }
        return newestFirst(list);
    }

    private List<Message> messagesOf(User u) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == u.id) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int c = b.createTime.compareTo(a.createTime);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        return list;
    }

    private JsonObject userJson(User u) {
        return o("id", u.id, "username", u.username, "fullname", u.fullname, "email", u.email,
                "mobile", u.mobile, "gender", u.gender, "headImage", imageURL(u.headImage));
    }

    private JsonArray newsArray(List<News> list) {
        JsonArray arr = new JsonArray();
        for (News n : list) {
            arr.add(o("id", n.id, "categoryId", n.categoryId, "title", n.title, "source", n.source,
                    "publishTime", n.publishTime, "publishTimeFormate", format("yyyy-MM-dd HH:mm", n.publishTime),
                    "showImageUrl", imageURL(n.showImage), "isTop", n.isTop));
        }
        return arr;
    }

    private JsonArray commentArray(List<Comment> list) {
        JsonArray arr = new JsonArray();
        for (Comment c : list) {
            User u = user(c.userId);
            arr.add(o("username", u == null ? null : u.username, "comment", c.comment, "createTime", c.createTime));
        }
        return arr;
    }

    private JsonArray messageArray(List<Message> list) {
        JsonArray arr = new JsonArray();
        for (Message m : list) {
            arr.add(o("id", m.id, "senderName", m.senderName, "createTime", m.createTime, "content", m.content,
                    "status", m.status));
        }
        return arr;
    }

    private String imageURL(String name) {
        return name == null ? null : base + "images/" + name;
    }

    /** Distance in metres (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** An object from name/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                obj.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                obj.add((String) kv[i], new JsonPrimitive((Number) v));
            } else if (v instanceof Boolean) {
                obj.add((String) kv[i], new JsonPrimitive((Boolean) v));
            } else if (v != null) {
                obj.add((String) kv[i], new JsonPrimitive(v.toString()));
            }
        }
        return obj;
    }

    static JsonObject ok(String message, JsonElement data, JsonElement extras) {
        return o("resultCode", 0, "message", message, "data", data, "extras", extras);
    }

    static JsonObject fail(String message) {
        return o("resultCode", 1, "message", message);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(String s) {
        return (int) lng(s);
    }

    static long lng(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
