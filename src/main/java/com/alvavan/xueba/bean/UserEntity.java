/*
 * Holds a user's account, profile and school details as a mutable bean. The constructor sets
 * defaults on top of the field initializers, so a new instance has empty strings or fixed numbers
 * in most profile fields. The USERTYPE_* constants name the values usertype is compared with.
 */
package com.alvavan.xueba.bean;

public class UserEntity {

	/**
	 * usertype gets no initializer, so it starts at the int default 0, which equals USERTYPE_FREE.
	 * setUsertype stores any int, including values outside 0 to 4.
	 */
	public static final int USERTYPE_FREE = 0;
	public static final int USERTYPE_MEMBER = 1;
	public static final int USERTYPE_PAY = 2;
	public static final int USERTYPE_ADMIN = 3;
	public static final int USERTYPE_VIP_EXPIRE = 4; // vip过期


	/**
	 * Field initializers run before the constructor body. So gender's -1 becomes 0 in the
	 * constructor, while grade and tendency keep -1 on a new instance.
	 */
	private int gender = -1;
	private int grade = -1;
	private int tendency = -1;

	/**
	 * uid starts at 0, and username, password, realname and email start as empty strings. The
	 * constructor leaves these fields as declared.
	 */
	private int uid = 0;
	private String username = "";
	private String password = "";
	private String realname = "";
	private String email = "";
	private String birthdate;
	private String province;
	private String city;
	private String school;
	private int astype;
	private int teachmaterial;
	private int nceetime; // 高考年份
	private int achievement;
	private long initunitid;
	/**
	 * avatar, hobbys, qq, invitcode, mediasvraddrs, homeProvince and homeCity get no initial value
	 * anywhere here. They stay null until their setters run.
	 */
	private String avatar;
	private String hobbys;
	private String creationdate;
	private int usertype;
	private String qq;
	private String invitcode;
	private String modificationdate;
	private String mediasvraddrs;
	//捆绑的手机号
	private String mobilenumber;
	//家乡省
	private String homeProvince;
	//家乡市
	private String homeCity;
	//签名
	private String signature;


	public int getAchievement() {
		return achievement;
	}

	public int getAstype() {
		return astype;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getCity() {
		return city;
	}

	public String getCreationdate() {
		return creationdate;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public int getGrade() {
		return grade;
	}

	public String getHobbys() {
		return hobbys;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public long getInitunitid() {
		return initunitid;
	}

	public String getInvitcode() {
		return invitcode;
	}

	public String getMediasvraddrs() {
		return mediasvraddrs;
	}
	public String getMobilenumber() {
		return mobilenumber;
	}
	public String getModificationdate() {
		return modificationdate;
	}
	public int getNceetime() {
		return nceetime;
	}

	public String getPassword() {
		return password;
	}

	public String getProvince() {
		return province;
	}
	public String getQq() {
		return qq;
	}

	public String getRealname() {
		return realname;
	}

	public String getSchool() {
		return school;
	}
	public String getSignature() {
		return signature;
	}

	public int getTeachmaterial() {
		return teachmaterial;
	}


	public int getTendency() {
		return tendency;
	}

	public int getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}

	public int getUsertype() {
		return usertype;
	}
	/**
	 * Replaces the declared defaults with neutral values so that most text fields read as empty
	 * rather than null. For example, new UserEntity() gives gender 0, birthdate "", province "",
	 * nceetime 2015, initunitid 0 and signature "".
	 */
	public UserEntity() {
		super();
		setGender(0);
		// new String() makes an empty string that is a separate object from the literal.
		// equals("") is true, but a reference comparison with "" is false.
		setBirthdate(new String());
		setProvince("");
		setCity("");
		setSchool("");
		setAstype(0);
		setTeachmaterial(0);
		// The default exam year is the fixed number 2015, not derived from the current date.
		setNceetime(2015);
		setInitunitid(0);
		setCreationdate(new String());
		setModificationdate(new String());
		setMobilenumber("");
		setSignature("");
	}
	public void setAchievement(final int achievement) {
		this.achievement = achievement;
	}
	public void setAstype(final int astype) {
		this.astype = astype;
	}
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	public void setBirthdate(final String birthdate) {
		this.birthdate = birthdate;
	}
	public void setCity(final String city) {
		this.city = city;
	}

	public void setCreationdate(final String creationdate) {
		this.creationdate = creationdate;
	}
	public void setEmail(final String email) {
		this.email = email;
	}

	public void setGender(final int gender) {
		this.gender = gender;
	}
	public void setGrade(final int grade) {
		this.grade = grade;
	}

	public void setHobbys(final String hobbys) {
		this.hobbys = hobbys;
	}

	public void setHomeCity(final String homeCity) {
		this.homeCity = homeCity;
	}

	public void setHomeProvince(final String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public void setInitunitid(long initunitid) {
		this.initunitid = initunitid;
	}

	public void setInvitcode(final String invitcode) {
		this.invitcode = invitcode;
	}

	public void setMediasvraddrs(String mediasvraddrs) {
		this.mediasvraddrs = mediasvraddrs;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public void setModificationdate(final String modificationdate) {
		this.modificationdate = modificationdate;
	}

	public void setNceetime(final int nceetime) {
		this.nceetime = nceetime;
	}
	public void setPassword(final String password) {
		this.password = password;
	}
	public void setProvince(final String province) {
		this.province = province;
	}
	public void setQq(final String qq) {
		this.qq = qq;
	}
	public void setRealname(final String realname) {
		this.realname = realname;
	}

	public void setSchool(final String school) {
		this.school = school;
	}

	public void setSignature(final String signature) {
		this.signature = signature;
	}

	public void setTeachmaterial(final int teachmaterial) {
		this.teachmaterial = teachmaterial;
	}
	public void setTendency(final int tendency) {
		this.tendency = tendency;
	}
	public void setUid(final int uid) {
		this.uid = uid;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public void setUsertype(final int usertype) {
		this.usertype = usertype;
	}
}
