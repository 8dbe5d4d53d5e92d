/*
 * Groups int error codes as compile-time constants, with no methods or state. Small non-negative
 * codes (0 to 9, 100 to 106) form one set, paired MASK and CATA hex values mark five category
 * blocks, and the SGA codes are negative, from -400 down to -922. Each field is a static final int
 * with a constant initializer, so Java inlines its value into the classes that use it, and
 * changing a value means recompiling those classes.
 */
package jni.talririo.com;

public class Constants {
	/**
	 * Success is 0 and the failure codes count up from 1 to 9 without gaps; SGA_ERROR_OK below is
	 * also 0, so both sets share the same zero value.
	 */
	public static final int ERR_SUCCESS = 0;
	public static final int ERR_UNSUCCESS = 1;
	public static final int ERR_NOT_IMPLEMENT = 2;
	public static final int ERR_SYSCALL = 3;
	public static final int ERR_SGACALL = 4;
	public static final int ERR_NOMEM = 5;
	public static final int ERR_NOT_FOUND = 6;
	public static final int ERR_INVALID_PARAMETER = 7;
	public static final int ERR_BUFFER_TOO_SMALL = 8;
	public static final int ERR_ABORTED = 9;

	/**
	 * Each MASK equals its CATA plus 0xfff, for example 0x1000 + 0xfff = 0x1fff, so each block
	 * covers 4096 values from CATA through MASK, here 4096 to 8191. The blocks step by 0x1000 and
	 * never overlap.
	 */
	public static final int CORE_ERROR_MASK = 0x1fff;
	public static final int CORE_ERROR_CATA = 0x1000;

	/**
	 * Session block spans 0x2000 to 0x2fff, that is 8192 to 12287.
	 */
	public static final int SESSION_ERROR_MASK = 0x2fff;
	public static final int SESSION_ERROR_CATA = 0x2000;

	/**
	 * TCP block spans 0x3000 to 0x3fff, that is 12288 to 16383.
	 */
	public static final int TCP_ERROR_MASK = 0x3fff;
	public static final int TCP_ERROR_CATA = 0x3000;

	/**
	 * ICAB block spans 0x4000 to 0x4fff, that is 16384 to 20479.
	 */
	public static final int ICAB_ERROR_MASK = 0x4fff;
	public static final int ICAB_ERROR_CATA = 0x4000;

	/**
	 * IBOX block spans 0x5000 to 0x5fff, that is 20480 to 24575.
	 */
	public static final int IBOX_ERROR_MASK = 0x5fff;
	public static final int IBOX_ERROR_CATA = 0x5000;

	/**
	 * Network codes run from 100 to 106 without gaps, below 0x1000, so none of them falls inside a
	 * CATA to MASK block.
	 */
	public static final int ERR_NETWORK_DNS = 100;
	public static final int ERR_NETWORK_CONNECT = 101;
	public static final int ERR_NETWORK_TIMEDOUT = 102;
	public static final int ERR_NETWORK_PROTOCOL  = 103;
	public static final int ERR_NETWORK_BLOCK = 104;
	public static final int ERR_NETWORK_READ = 105;
	public static final int ERR_NETWORK_WRITE = 106;
	
	/**
	 * Declared ahead of SGA_ERROR_OK, but its value of -506 falls between -505 and -507 below.
	 * Declaration order has no effect on constant values.
	 */
	public static final int SGA_ERROR_CERT_ISUSED = -506;
	public static final int SGA_ERROR_OK = 0;					/* 成功 */
	public static final int SGA_ERROR_CERSN_EMPTY = -495;		/* 用户证书DN空 */
	public static final int SGA_ERROR_CERSN_TOO_LONG = -499;	/* 用户证书DN长度太长 */
	public static final int SGA_ERROR_DB = -500;				/* 数据库错误 */
	public static final int SGA_ERROR_MKID = -501;				/* 生成ID错误 */
	public static final int SGA_ERROR_NOMEM = -502;				/* 没有足够的内存 */
	public static final int SGA_ERROR_FILELOCK = -503;			/* 文件加锁错误 */
	public static final int SGA_ERROR_NAME_EXIST = -504;		/* 重名存在 */
	public static final int SGA_ERROR_FILEPATH_EXIST = -505;	/* 文件目录出错 */
	public static final int SGA_ERROR_NETTONET_EXIST = -507;	/* 内外网地址存在 */
	public static final int SGA_ERROR_SITE_HOST_EXIST = -508;	/* 网站名已经存在 */
	public static final int SGA_ERROR_MAIL_ISUSED = -509;		/* 邮箱已经被绑定 */
	public static final int SGA_ERROR_FORBIDDEN = -513;			/* 禁止 */
	public static final int SGA_ERROR_PORT_INVALID = -514;		/* 端口无效 */
	public static final int SGA_ERROR_PORT_INUSE = -515;		/* 端口正在使用中 */
	/**
	 * The values -516 and -517 are declared in reverse order. Any new code added to this run must
	 * avoid -518 and -519, which are assigned further down.
	 */
	public static final int SGA_ERROR_IPVITTUALIP_FAILUE = -517;	 	/* 虚拟IP申请错误 */
	public static final int SGA_ERROR_IPVIRTUALIP_EXIST = -516;	/* 虚拟IP存在 */
	
	/**
	 * These fill part of the gap between -509 and -513; -512 has no constant in this class.
	 */
	public static final int SGA_ERROR_MAIL_SERVER_NOTREQISTER = -510;		/* 邮箱未注册*/
	public static final int SGA_ERROR_MAIL_SERVER_CONNECT = -511;		/* 邮箱服务器连接失败*/

	public static final int SGA_ERROR_SITE_FORBIDDEN = -519;		/* 站点不可用*/
	public static final int SGA_ERROR_IP_ISBAIND = -520;			/* IP绑定*/
	public static final int SGA_ERROR_TRUENAME_EXIST = -521;		/* truename name exist*/

	/**
	 * These stand apart from the -490 to -521 run, and -481 and -482 have no constant here.
	 */
	public static final int  SGA_ERROR_LICENSE_HAS_EXPIRED   = -480;/* license过期 */
	public static final int  SGA_ERROR_SESSION_TIMEOUT       = -483;/* 会话超时 */


	/*站点上下线管理相关错误码*/
	public static final int SGA_ERROR_HA_IP_REJECT           =-900;/*本机IP地址冲突，不能上线*/
	/**
	 * Together with SGA_ERROR_HA_IP_REJECT, these take -900 to -903 without gaps.
	 */
	public static final int SGA_ERROR_HA_START               =-901;/*本机已启动IP地址检测任务，此次启动放弃*/
	public static final int SGA_ERROR_HA_CONNECT             =-902;/*连接主控机URL:%s失败，启动本地站点任务失败*/
	public static final int SGA_ERROR_HA_MODE_REJECT         =-903;/*切换站点方式不是单站点方式，不能启动IP地址冲突检测*/

	public static final int SGA_ERROR_HTML_TEMP_CANNOT_LOAD  =-518;/*无法加载模板，请确认该站点已被开启*/

	/**
	 * With the codes from -821 to -826 and SGA_ERROR_FORCE_USECERT_LOGIN at -828, every value from
	 * -821 through -829 is assigned.
	 */
	public static final int SGA_ERROR_BYOND_MAXUSER = -827 ;
	public static final int SGA_ERROR_VERIFY_NO_ENABLED_GROUP = -829 ;
	
	/* VERIFY 相关的错误 */
	public static final int SGA_ERROR_VERIFY_SMSPASS			= -400;/* 密码验证错误 */
	/**
	 * Starting from SGA_ERROR_VERIFY_SMSPASS, the codes -400 to -407 are consecutive. Then -408 is
	 * skipped, -409 and -410 follow, and -421 stands alone.
	 */
	public static final int SGA_ERROR_VERIFY_USERPASS			= -402;/* 用户密码错误 */
	public static final int SGA_ERROR_VERIFY_CERTBAIND		= -401;	/*证书没有绑定*/

	public static final int SGA_ERROR_VERIFY_FINGER			= -403;	/*动态口令密码校验错误*/
	public static final int SGA_ERROR_VERIFY_IMAGECODE		= -404;	/*图形验证码验证错误*/

	public static final int SGA_ERROR_VERIFY_MACBIND			= -405;	/*MAC地址绑定失败*/
	public static final int SGA_ERROR_VERIFY_CRL				= -406;	/*证书被吊销，服务器拒绝认证*/
	public static final int SGA_ERROR_VERIFY_SIMBIND			= -407;	/*IMSI绑定失败*/
	public static final int SGA_ERROR_VERIFY_OTP				= -409;
	public static final int SGA_ERROR_VERIFY_EXLOCALPASS		= -410;
	public static final int SGA_ERROR_NO_CHANGEPASS_PERM		= -421;	/*没有修改密码的权限*/

		
	/**
	 * This second verify run covers -601 to -620, and -603 is the only value in that span with no
	 * constant. The run includes -607, which is declared further down.
	 */
	public static final int SGA_ERROR_VERIFY_SMSPASS_TIMEOUT	= -601;/*密码验证错误*/
	
	public static final int SGA_ERROR_VERIFY_CERTUSED			= -602;/*证书在用户中是禁止状态*/
	public static final int SGA_ERROR_VERIFY_USERFORBIDDEN = -604;

	public static final int SGA_ERROR_VERIFY_SMS_SEND	= -605;/*密码二次验证发送错 误*/
	public static final int SGA_ERROR_VERIFY_FINGER_NOUSER	= -606;/*密码二次验证错误（未找到用户相关信息）*/

	public static final int SGA_ERROR_VERIFY_CANNOT_GETUSER	= -608;	/*未找到用户信息*/
	public static final int SGA_ERROR_VERIFY_DATABASE			= -609;	/*数据库连接异常*/
	public static final int SGA_ERROR_VERIFY_USERLOCK			= -610;	/*用户已经被锁定，请联系管理员进行重置*/
	public static final int SGA_ERROR_VERIFY_MAILSERVER		= -611;	/*IMAP服务器无法连接*/
	public static final int SGA_ERROR_VERIFY_USEREXPIRED		= -612;	/*用户已经过期，请联系管理员延长期限*/
	public static final int SGA_ERROR_VERIFY_PASS_NEED			= -614;	/*其它验证方式通过，但是本应用需要使用密码验证*/
	public static final int SGA_ERROR_VERIFY_CERTNOUSER_BIAND	= -613;	/*该用户没有绑定证书*/

	public static final int SGA_ERROR_VERIFY_MAILHOSTNAME		= -615;	/*邮箱服务器连接失败*/
	public static final int SGA_ERROR_VERIFY_MAILUSER			= -616;	/*邮箱用户名错误*/
	public static final int SGA_ERROR_VERIFY_MAILPASS			= -617;	/*邮箱密码错误*/
	public static final int SGA_ERROR_VERIFY_OCSP				= -618;	/*OCSP校验失败*/
	public static final int SGA_ERROR_VERIFY_MAIL				= -619;	/*邮箱验证失败*/
	/**
	 * Shares its description with -606 but is a separate value, so code must compare numbers, not
	 * descriptions.
	 */
	public static final int SGA_ERROR_VERIFY_UNSESS_FAILED		= -620;	/*密码二次验证错误（未找到用户相关信息）*/

	public static final int SGA_ERROR_VERIFY_SMS_NEED         = -607;/*该方式为小闭环手机验证暂不使用!*/

	/**
	 * These six codes take -821 to -826 in order, right after SGA_ERROR_CONF_SAVE_FAIL at -820.
	 */
	public static final int SGA_ERROR_VERIFY_CONNECT_FINGERSERVER_FAILURE = -821 ;
	public static final int SGA_ERROR_VERIFY_GETUSER_FINGER_FAILURE = -822 ;
	public static final int SGA_ERROR_VERIFY_UKEY_FAILURE = -823 ;
	public static final int SGA_ERROR_VERIFY_NOUKEY_RIGHT = -824 ;
	public static final int SGA_ERROR_VERIFY_NOPONE_RIGHT = -825 ;
	public static final int SGA_ERROR_VERIFY_UKEY_NEED = -826 ;

	/*配置管理时配置保存失败*/
	public static final int SGA_ERROR_CONF_SAVE_FAIL         = -820;/*配置管理时配置保存失败*/

	/*证书登陆校验错误*/
	public static final int SGA_ERROR_LOGIN_SITE_TIMEFORBIDDEN = -704;
	/**
	 * Login codes range from -704 to -724, and -711, -713, -714, -718 and -722 have no constant
	 * here.
	 */
	public static final int SGA_ERROR_LOGIN_SITE_DISALBLE = -705;
	public static final int SGA_ERROR_LOGIN_NOSITEACCESS_RIGHTE = -707;/*用户没有站点访问权限*/
	public static final int SGA_ERROR_LOGIN_CERTBAIND = -706;/*客户端证书和与用户名不匹配*/
	public static final int SGA_ERROR_LOGIN_NOVERIFYINFOR = -708;/****NO Verify Info****/
	public static final int SGA_ERROR_LOGIN_CERTNEED = -709;/****NO CERT verify Info****/
	public static final int SGA_ERROR_LOGIN_SITENOTEXIST = -710;/*该站点不存在*/
	
	public static final int SGA_ERROR_LOGIN_USERHAVELOGIN =	-712;/*登陆用户创建Session成功，用户已登陆*/
	public static final int SGA_ERROR_LOGIN_TIME_FORBIDDEN	= -715;/*用户禁止登陆（不在有效的时间段内）*/
	public static final int SGA_ERROR_LOGIN_EXCEEDGROUPMAXLOGIN	= -716 ;/*超过用户组设定的最大登陆（登陆失败错误）*/
	public static final int SGA_ERROR_LOGIN_EXCEEDSITEMAXLOGIN	= -717 ;/*超过站点设定的最大登陆（登陆失败错误）*/
	public static final int SGA_ERROR_LOGIN_EXCEEDLICENSELOGIN	= -719 ;/*超过license所设定的最大登陆并发值（登陆失败错误）*/
	public static final int SGA_ERROR_LOGIN_UNUSEDSITE	= -720 ;/*未启用的站点*/
	public static final int SGA_ERROR_LOGIN_NO_RINGHTUSER = -724;/*没有该站点访问权限或者已锁定*/
	public static final int SGA_ERROR_LOGIN_USERNOTLOGIN = -721 ;/*用户未登陆*/
	public static final int SGA_ERROR_SITEHOST_EXIST = -723 ;/*站点已经存在*/

	/*用户认证，口令检查相关错误代码*/
	public static final int SGA_ERROR_CHECK_PASS_FAIL	= -726 ;/*口令提示错误*/
	/**
	 * These follow directly after the last login code, -724.
	 */
	public static final int SGA_ERROR_CHECK_PASS_TIME_ADJUST = -725 ;/*口令提示时间错误*/
	
	/**
	 * With -495 and -499 declared earlier, these fill every value from -490 through -499.
	 */
	public static final int SGA_ERROR_USER_MAIL_TOO_LONG         =  -490   ;/* 用户邮箱太长   */
	public static final int SGA_ERROR_USER_PHONE_TOO_LONG        =  -491   ;/* 用户电话太长  */
	public static final int SGA_ERROR_USER_DESC_TOO_LONG         =  -492   ;/* 用户描述太长    */
	public static final int SGA_ERROR_USER_NAME_EMPTY            =  -493   ;/* 相关用户name为空  */
	public static final int SGA_ERROR_USER_PASSWORD_EMPTY        =  -494   ;/* 相关用户名密码为空   */
	public static final int SGA_ERROR_USER_NAME_TOO_LONG         =  -496   ;/* 用户姓名太长   */
	public static final int SGA_ERROR_USER_PASSWORD_TOO_LONG     =  -497   ;/* 用户密码太长  */
	public static final int SGA_ERROR_USER_TURENAME_TOO_LONG     =  -498   ;/* 用户格式化名字太长   */
	
	/**
	 * The two blank-binding codes differ by exactly 100. The IMSI one sits beside the -920 to -922
	 * check codes instead of near -810.
	 */
	public static final int SGA_ERROR_CHECK_MACBIND_BLANK         =  -810   ;/*Trust MAC blank*/
	public static final int SGA_ERROR_CHECK_SIMBIND_BLANK         =  -910   ;/*Trust IMSI blank*/

	/**
	 * The values -920 to -922 are all assigned, and -921 is declared after -922.
	 */
	public static final int SGA_ERROR_CHECK_IP         =  -920   ;/*IP check failed*/
	public static final int SGA_ERROR_CHECK_ANDROID_IMSI         =  -922   ;/*IMSI check failed*/
	public static final int SGA_ERROR_CHECK_IOS_HWID         =  -921   ;/*HW ID check failed*/

	/**
	 * Declared last, but its value lies inside the -821 to -829 block above.
	 */
	public static final int SGA_ERROR_FORCE_USECERT_LOGIN         =  -828   ;/*Force Use Cert Error*/
}
