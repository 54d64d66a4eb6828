/*
 * Keeps per-day step tallies in the local Step table and uploads track points and step rows to the
 * server through Rx calls. setStepCount writes the user's row plus one row per fence whose flag is
 * true, and collects every touched row in countsteps. sendSetpInfo turns a location fix into a
 * track point, and send() stores and posts it with the day's counts; step() then uploads the
 * collected rows. Walk progress is shared through the static State fields: getWalkId fills objid
 * and STATE, send() moves STATE from 1 to 0, and sendEnd or sendEndSetpInfo set it to 2.
 */
package com.valronex.locationservicedemo;

import com.amap.api.location.AMapLocation;
import com.socks.library.KLog;
import com.valronex.App;
import com.valronex.base.utils.Storage;
import com.valronex.greendao.gen.StepDao;
import com.valronex.interfaces.ApiService;
import com.valronex.locationservicedemo.model.SetpInfo;
import com.valronex.locationservicedemo.model.Step;
import com.valronex.locationservicedemo.model.WalkStateJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationHelp {
	public static final boolean ENCRYPTED = false;
	public static String START = "start";
	public static String END = "end";
	/**
	 * Filled once by the constructor from stored user info. Every user and fence query and every
	 * new row uses this id.
	 */
	private String userId = null;
	//步数包含F的步数+工作区域的步数
	List<Step> countsteps = new ArrayList<>();

	//--------------------------------------------------------------步数方法
	public LocationHelp() {
		if (userId == null) {
			userId = Storage.getUserInfo().getUserid();
		}
	}

	/**
	 * Returns the in-fence tally (count) of today's user row, or 0 when no row exists yet. Only
	 * the first of at most ten matches is read.
	 */
	public long getStepCount() {
		String time = getStringTime();
		List<Step> steps = getSteps(time);
		return steps.isEmpty() ? 0 : steps.get(0).getCount();
	}

	//获得用户当天的步数
	private List<Step> getSteps(String time) {
		// Matches today's "user" row for this user. saveStep creates one only when this query is
		// empty, so the first result is the one it updates.
		return App.getInstance().getStepDao().queryBuilder().where(
				StepDao.Properties.Day.eq(time),
				StepDao.Properties.Objid.eq(userId),
				StepDao.Properties.Type.eq("user")).limit(10).list();
	}

	/**
	 * Same lookup as getStepCount but returns allcount, which grows with every saved delta whether
	 * inside a fence or not.
	 */
	public long getAllStepCount() {
		String time = getStringTime();

		List<Step> steps = getSteps(time);
		return steps.isEmpty() ? 0 : steps.get(0).getAllcount();
	}

	//用户区域步数和包含的f步数
	public void setStepCount(Map<String, Boolean> inFence, long count) {
		// Cleared first so countsteps holds only the rows touched by this delta. step() uploads
		// whatever remains, so those rows are sent again with every later fix until the next
		// delta.
		countsteps.clear();
		String time = getStringTime();
		//首先保存用户步数
		saveStep(time, inFence.containsValue(true), count);
		//然后保存围栏步数
		for (Map.Entry<String, Boolean> entry : inFence.entrySet()) {
			KLog.d("key= " + entry.getKey() + " and value= " + entry.getValue());
			saveFenceStep(time, entry, count);
		}
	}

	/**
	 * Day key in "yyyy-MM-dd" form. Rows and uploads are grouped by it, so a new day string starts
	 * fresh rows.
	 */
	public static String getStringTime() {
		return Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	/**
	 * allcount grows on every delta; count grows only while inAnyFence. A row at
	 * count 100 / allcount 250 outside all fences, given 20 steps, becomes 100 / 270. A newly
	 * created row takes the delta for both fields whatever inAnyFence is.
	 */
	private void saveStep(String time, boolean inAnyFence, long count) {
		List<Step> steps = getSteps(time);
		KLog.d("===================================" + steps);
		if (steps.isEmpty()) {
			Step step = new Step();
			step.setObjid(userId);
			step.setType("user");
			step.setCount(count);
			step.setAllcount(count);
			step.setDay(time);
			App.getInstance().getStepDao().save(step);
			countsteps.add(step);
		} else {
			Step step = steps.get(0);
			KLog.d("*************************************************" + step.getAllcount());
			step.setAllcount(step.getAllcount() + count);
			if (inAnyFence) {
				step.setCount(step.getCount() + count);
			}
			App.getInstance().getStepDao().save(step);
			countsteps.add(step);
		}

	}

	/**
	 * Keyed by day, fence id (objid), user id and type "fence". A new row starts at the delta and
	 * never sets allcount; an existing row adds the delta. With {A=true, B=false} and 20 steps,
	 * only A's row changes.
	 */
	private void saveFenceStep(String time, Map.Entry<String, Boolean> entry, long count) {
		if (entry.getValue()) {
			List<Step> steps = App.getInstance().getStepDao().queryBuilder().where(
					StepDao.Properties.Day.eq(time),
					StepDao.Properties.Objid.eq(entry.getKey()),
					StepDao.Properties.Userid.eq(userId),
					StepDao.Properties.Type.eq("fence")).list();
			KLog.d("+++++++++++++++++++++++++" + steps);

			if (steps.isEmpty()) {
				Step step = new Step();
				step.setObjid(entry.getKey());
				step.setType("fence");
				step.setCount(count);
				step.setDay(time);
				step.setUserid(userId);
				App.getInstance().getStepDao().save(step);
				countsteps.add(step);
			} else {
				Step step = steps.get(0);
				step.setCount(step.getCount() + count);
				App.getInstance().getStepDao().update(step);
				countsteps.add(step);
			}
		}
	}

	//------------------------------------------------------------发送通信方法
	public void sendEnd() {
		// The guard means repeated calls post at most one end record until STATE leaves 2
		// (getWalkId's onNext sets it from the server's type).
		if (State.STATE != 2) {
			State.STATE = 2;
			getEndWalk();
		}
	}

	/**
	 * Static, and only writes shared State: objid becomes the walk id used by sendSetpInfo, and
	 * STATE takes the server's type. On error, State is left unchanged and only a log is written.
	 */
	public static void getWalkId() {
		ApiService.createWithRxAndJson().walkstart()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<WalkStateJson>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.d(System.currentTimeMillis() + "  获取workid错误 ");
					}

					@Override
					public void onNext(WalkStateJson data) {
						KLog.d(System.currentTimeMillis() + data.toString());
						KLog.d("WalkStateJson服务器返回的内容内容" + data);
						State.objid = data.getObjid();
						State.ISSTART = true;
						State.STATE = data.getType();
					}
				});
	}

	/**
	 * Requests a walk id through the same walkstart call and passes it to sendEndSetpInfo. If the
	 * request fails, no end record is built.
	 */
	public void getEndWalk() {
		ApiService.createWithRxAndJson().walkstart()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<WalkStateJson>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.d(System.currentTimeMillis() + "  获取workid错误 ");
					}

					@Override
					public void onNext(WalkStateJson data) {
						sendEndSetpInfo(data.getObjid());
					}
				});
	}

	/**
	 * STATE is set to 2 before send(), so send()'s START branch (STATE == 1) cannot rewrite this
	 * END type. Position comes from the last error-free fix cached in App; altitude and speed are
	 * fixed at "0".
	 */
	public void sendEndSetpInfo(String walkid) {
		SetpInfo info = new SetpInfo();
		// 上传状态 v
		State.STATE = 2;
		// 走动标识v
		info.setWalkid(walkid);
		// 高度v
		info.setAltitude("0");
		// 时间 v
		info.setDay(getStringTime());
		// 类型 v
		info.setType(END);
		// 用户edit
		info.setUserid(Storage.getUserInfo().getUserid());
		// 纬度v
		info.setLatitude(App.LATITUDE + "");
		// 经度v
		info.setLongitude(App.LONGITUDE + "");

		// 速度v
		info.setSpeed("0");

		send(info);
	}

	//发送轨迹数据
	public void sendSetpInfo(AMapLocation aMapLocation) {

		SetpInfo info = new SetpInfo();
		// Any exception while building or sending is logged and swallowed. If send() throws,
		// step() is skipped for this fix.
		try {
			// 走动标识v
			info.setWalkid(State.objid);
			// 高度v
			info.setAltitude(aMapLocation.getAltitude() + "");
			// 时间 v
			info.setDay(getStringTime());
			// 类型 v
			info.setType("");//开始或者继续时的路径描述
			// 用户edit
			info.setUserid(Storage.getUserInfo().getUserid());
			// 纬度v
			info.setLatitude(aMapLocation.getLatitude() + "");
			// 经度v
			info.setLongitude(aMapLocation.getLongitude() + "");

			// 速度v
			info.setSpeed(aMapLocation.getSpeed() + "");

			// Stores and posts the point, reading today's counts at this moment.
			send(info);

			// Uploads the rows left by the latest setStepCount, even if no steps were saved since
			// the last fix.
			step();
		} catch (Exception e) {
			e.printStackTrace();
			KLog.d(e.getMessage());
		}

	}

	private void send(SetpInfo setpInfo) {
		// Read before the upload: count is the in-fence tally and allCount the total. saveTrack
		// receives them in the order allCount, count.
		String count = getStepCount() + "";
		String allCount = getAllStepCount() + "";

		KLog.d(setpInfo);
		// The first point after STATE becomes 1 is tagged START; resetting STATE to 0 lets later
		// points keep their own type.
		if (State.STATE == 1) {
			State.STATE = 0;
			setpInfo.setType(START);
		}
		// Saved locally before the upload and whatever its outcome; upload failures are only
		// logged.
		App.getInstance().getSetpInfoDao().save(setpInfo);
		ApiService
				.createWithRxString().saveTrack(
				setpInfo.getWalkid(), setpInfo.getSpeed(), setpInfo.getAltitude(),
				setpInfo.getType(), allCount, count,
				"", setpInfo.getLongitude(),
				setpInfo.getLatitude())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
						KLog.d(System.currentTimeMillis() + " 提交轨迹成功 ");
					}

					@Override
					public void onError(Throwable e) {
						KLog.d(System.currentTimeMillis() + " 提交轨迹失败 ");
					}

					@Override
					public void onNext(String data) {
						KLog.d(System.currentTimeMillis() + data);
					}
				});
	}

	//步数保存到服务器
	public void step() {
		// Nothing is sent while the list is empty. The request body is the list's toString, so its
		// format follows Step.toString.
		if (!countsteps.isEmpty()) {
			String data = countsteps.toString();
			KLog.d("**************" + countsteps.toString());
			ApiService.createWithRxString().stepsync(data)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
							KLog.d(System.currentTimeMillis() + " 提交步数成功 ");
						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
							KLog.d(System.currentTimeMillis() + "  提交步数失败 ");

						}

						@Override
						public void onNext(String data) {
							KLog.d(System.currentTimeMillis() + data);
						}
					});
		}
	}
}
