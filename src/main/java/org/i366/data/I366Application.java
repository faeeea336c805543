/*
 * Process-wide Application that creates the shared session objects once in onCreate and hands them
 * out through getters, so every screen reaches the same login, user, TCP, database and data
 * holders. onCreate sets up crash handling, then the image loader with its disk cache and handler,
 * then the database helper, the TCP manager and the plain holders. Before onCreate runs every
 * getter returns null, and the login flag stays false until setLogin changes it.
 */
package org.i366.data;

import android.app.Application;
import android.os.Handler;

import com.welsalor.aiojni.AIOClientAPI;
import com.i366.com.consultant.ConsultantItem;
import com.i366.com.login.LoginItem;
import com.i366.com.set.VersionInfo;
import com.i366.com.user.LevelInfo;
import com.i366.com.video.SubjectClassData;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoaderConfiguration;
import com.i366.net.TcpManager;

import org.i366.exception.CrashHandler;
import org.i366.logic.FileLogic;
import org.i366.sql.SQLiteHelper;
import org.i366.system.ExitOrAnnul;

public class I366Application extends Application{
	private LoginItem mLoginItem;
	private UserInfo mUserInfo;
	private LevelInfo mLevelInfo;
	private TcpManager mTcpManager;
	private ConsultantItem mConsultantItem;
	private AIOClientAPI mAioClientAPI;
	private SQLiteHelper mSQLiteHelper;
	private ExitOrAnnul mExitOrAnnul;
	private VersionInfo mVersionInfo;
	private SubjectClassData mSubjectClass;
	private boolean isLogin;
	/**
	 * Built during field initialisation on the thread creating the Application, so image loader
	 * work posted through it runs on that thread's looper.
	 */
	private Handler handler=new Handler();
	@Override
	public void onCreate() {
		super.onCreate();
		new CrashHandler(this);
		// Loader threads run one step below normal priority and UI work two below; init must
		// finish before any screen requests an image.
		ImageLoaderConfiguration configuration=new ImageLoaderConfiguration
				.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY-1)
				.UIPriority(Thread.NORM_PRIORITY-2)
				.setHandler(handler)
				.discCache(FileLogic.PIC_FILE)
				.build();
		ImageLoader.getInstance().init(configuration);
		mSQLiteHelper=SQLiteHelper.getIntent();
		// Runs after the database helper is set but before the holders below, so a subclass's
		// manager may call getSQLiteHelper() in its constructor while getUserInfo() still returns
		// null.
		mTcpManager=onCreateTcpManager();
		mLoginItem=new LoginItem();
		mUserInfo=new UserInfo();
		mLevelInfo=new LevelInfo();
		mConsultantItem=new ConsultantItem();
		mAioClientAPI=new AIOClientAPI();
		mVersionInfo=new VersionInfo();
		mSubjectClass=new SubjectClassData();
		mExitOrAnnul=new ExitOrAnnul(this);
		isLogin=false;
	}
	
	/**
	 * Builds the one session manager of the process, once, in onCreate. A subclass that needs a
	 * manager with more API returns its own kind here.
	 */
	protected TcpManager onCreateTcpManager(){
		return new TcpManager(this);
	}
	
	public TcpManager getTcpManager(){
		return mTcpManager;
	}

	public LoginItem getLoginItem() {
		return mLoginItem;
	}
	
	public UserInfo getUserInfo(){
		return mUserInfo;
	}
	
	public LevelInfo getLevelInfo(){
		return mLevelInfo;
	}

	public ConsultantItem getConsultantItem() {
		return mConsultantItem;
	}

	public void setConsultantItem(ConsultantItem mConsultantItem) {
		this.mConsultantItem = mConsultantItem;
	}
	
	public long getSystermTime(){
		// Current epoch seconds minus the stored sysdate: with now at 1,000,100 s and sysdate
		// 1,000,000 the result is 100; while sysdate is still 0 the result is plain epoch seconds.
		return (System.currentTimeMillis() / 1000) - mUserInfo.getSysdate() ;
	}

	public AIOClientAPI getAioClientAPI() {
		return mAioClientAPI;
	}
	
	public SQLiteHelper getSQLiteHelper() {
		return mSQLiteHelper;
	}

	public ExitOrAnnul getExitOrAnnul() {
		return mExitOrAnnul;
	}
	
	public VersionInfo getVersionInfo(){
		return mVersionInfo;
	}
	public boolean isLogin(){
		return isLogin;
	}
	public void setLogin(boolean b){
		isLogin=b;
	}
	public SubjectClassData getSubjectClass(){
		return mSubjectClass;
	}
}
