/*
 * Data holder for one complaint entry together with its poster's profile. Complaint text, media
 * and contact fields are strings, review and praise counts and a praise flag are ints, and the
 * poster's image, nickname, two count strings and id are also kept. Nearly every field is set
 * through the all-arguments constructor and can later be changed by its setter. ispostad is the
 * only field the constructor leaves out, so it stays null until setIspostad is called. Getters and
 * setters are plain, with no checks or conversions.
 */
package com.example.administrator.lianpi.bean;

public class Lv_TouSu {

    private String id;
    /**
     * The b_complaint_ name and mobile fields are stored without any format check on the mobile
     * number.
     */
    private String b_complaint_name;
    private String b_complaint_mobile;
    private String complaint_suqiu;
    private String complaint_title;
    private String img;
    private String video;
    /**
     * postdate is kept as the raw string, and no date parsing happens here.
     */
    private String postdate;
    private String complaint_desc;
    private String record;

    /**
     * These are held as ints so callers can adjust them directly, unlike the string counts gznum
     * and bgznum.
     */
    private int review_num;
    private int praise_num;
    /**
     * Stored as an int rather than a boolean, and the class does not define which values mean
     * what.
     */
    private int is_praise;
    private String state;


    /**
     * Accessors for the poster fields declared further down; Java allows methods to use fields
     * declared after them.
     */
    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGznum() {
        return gznum;
    }

    public void setGznum(String gznum) {
        this.gznum = gznum;
    }

    public String getBgznum() {
        return bgznum;
    }

    public void setBgznum(String bgznum) {
        this.bgznum = bgznum;
    }

    public String getIspostad() {
        return ispostad;
    }

    public void setIspostad(String ispostad) {
        this.ispostad = ispostad;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String u_img;
    private String nickname;
    private String gznum;
    private String bgznum;
    private String  ispostad;
    private String  user_id;

    /**
     * The argument order differs from the field order. record comes between img and video, and
     * user_id comes before u_img, nickname, gznum and bgznum, so positional calls must follow this
     * list exactly. Every value is stored as given, including nulls.
     */
    public Lv_TouSu(String id, String b_complaint_name, String b_complaint_mobile, String complaint_suqiu,
                    String complaint_title, String img, String record,
                    String video, String postdate, String complaint_desc, int review_num,
                    int praise_num, int is_praise, String state, String user_id,
                    String u_img, String nickname, String gznum, String bgznum) {
        this.id = id;
        this.b_complaint_name = b_complaint_name;
        this.b_complaint_mobile = b_complaint_mobile;
        this.complaint_suqiu = complaint_suqiu;
        this.complaint_title = complaint_title;
        this.img = img;
        this.record=record;

        this.video = video;
        this.postdate = postdate;
        this.complaint_desc = complaint_desc;
        this.review_num = review_num;
        this.praise_num = praise_num;
        this.is_praise = is_praise;
        this.state = state;
        this.user_id=user_id;
        this.u_img=u_img;
        this.nickname=nickname;
        this.gznum=gznum;
        this.bgznum=bgznum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getB_complaint_name() {
        return b_complaint_name;
    }

    public void setB_complaint_name(String b_complaint_name) {
        this.b_complaint_name = b_complaint_name;
    }

    public String getB_complaint_mobile() {
        return b_complaint_mobile;
    }

    public void setB_complaint_mobile(String b_complaint_mobile) {
        this.b_complaint_mobile = b_complaint_mobile;
    }

    public String getComplaint_suqiu() {
        return complaint_suqiu;
    }

    public void setComplaint_suqiu(String complaint_suqiu) {
        this.complaint_suqiu = complaint_suqiu;
    }

    public String getComplaint_title() {
        return complaint_title;
    }

    public void setComplaint_title(String complaint_title) {
        this.complaint_title = complaint_title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getComplaint_desc() {
        return complaint_desc;
    }

    public void setComplaint_desc(String complaint_desc) {
        this.complaint_desc = complaint_desc;
    }

    /**
     * Returns the stored int as is, with no bounds kept, so negative counts pass through.
     */
    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
