/*
 * Fetches user profiles through BdUserProtocol and turns the property sets that come back into
 * UserInfo objects, which it caches, stores in the user database and announces on RxBus.
 * reqGetIMUInfoReq sends the query and records its start time in preReqGetIMUInfoReqTime. The
 * answer arrives as a QueryImUserEventArgs, observed on the main thread and parsed on a
 * YYTaskExecutor background task. The resulting event is posted back on the main thread. The
 * stored start time is only read to log a rough cost for single-user replies.
 */
package com.yy.mobile.ycloud.unionimpl.user

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryImUserEventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.util.valid.BlankUtil
import com.yy.mobile.ycloud.unionimpl.signal.BdUserProtocol
import com.yymobile.core.user.IUserCore
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

import java.util.Date

@DartsRegister(dependent = IUserCore::class)
class BDUserCoreImpl : UserCoreImpl() {

    @SuppressLint("CheckResult")
    override fun initQueryUserEvent() {
        // Only events with resCode 0 are processed; other codes are dropped without any event.
        // Stream errors go to Functions.ERROR_CONSUMER.
        RxBus.getDefault().register(QueryImUserEventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { eventArgs ->
                if (eventArgs.resCode == 0) {
                    MLog.info("UserCoreImpl","onIMUInfo ctx:" + eventArgs.context + ", uinfos.size=" + eventArgs.imUserInfo.size)
                    // Parsing, cache and database writes run off the main thread.
                    YYTaskExecutor.execute(Runnable {
                        // A reply with exactly one property set ends in one detail-info event. Two
                        // or more end in one basic-info event listing all users. An empty reply
                        // skips the loop and posts a basic-info event with empty lists.
                        val isBatch = eventArgs.imUserInfo.size > 1
                        val idList = ArrayList<Long>()
                        val userList = ArrayList<UserInfo>()
                        val baiduUids = eventArgs.baiduUids
                        for (propSet in eventArgs.imUserInfo) {
                            val uInfo = UserInfo()
                            // Each property value is raw bytes decoded as UTF-8. Blank values are
                            // skipped, so the matching UserInfo field keeps its default.
                            for ((key, value) in propSet.props) {
                                val valStr = String(value, Charsets.UTF_8)
                                if (BlankUtil.isBlank(valStr)) continue
                                when (key) {
                                    "id" -> {
                                        uInfo.userId = valStr.toLong()
                                        // idList keeps each id once, while userList gets one entry
                                        // per property set, so repeated ids make the two sizes
                                        // differ.
                                        if (!idList.contains(uInfo.userId)) {
                                            idList.add(uInfo.userId)
                                        }
                                        // baiduUid is filled only when the supplied map has an
                                        // entry for this user id.
                                        if (null != baiduUids && !baiduUids.isEmpty() && baiduUids.containsKey(
                                                uInfo.userId
                                            )
                                        ) {
                                            uInfo.baiduUid =
                                                baiduUids[uInfo.userId]!!
                                        }
                                    }
                                    "nick" -> {
                                        // The nickname is written to both nickName and reserve1.
                                        uInfo.nickName = valStr
                                        uInfo.reserve1 = valStr
                                    }
                                    "sex" -> setGender(
                                        uInfo,
                                        StringUtils.safeParseInt(valStr)
                                    )
                                    "birthday" -> uInfo.birthday =checkFormatIntBirthday(StringUtils.safeParseInt(valStr))
                                    "area" -> uInfo.area = StringUtils.safeParseInt(valStr)
                                    "province" -> uInfo.province = StringUtils.safeParseInt(valStr)
                                    "city" -> uInfo.city = StringUtils.safeParseInt(valStr)
                                    "sign" -> uInfo.signature = valStr
                                    "intro" -> uInfo.description = valStr
                                    "jifen" -> uInfo.credits = Math.floor(StringUtils.safeParseInt(valStr) / 60.0).toInt()
                                    "yyno" -> uInfo.yyId = valStr.toLong()
                                    "logo_index" -> {
                                        try {
                                            uInfo.iconIndex = StringUtils.safeParseInt(valStr)
                                        } catch (throwable: Throwable) {
                                            MLog.error(
                                                "UserCoreImpl",
                                                " userId : ${uInfo.userId}valStr : $valStr" + "throwable",
                                                throwable
                                            )
                                        }
                                    }
                                    "custom_logo" -> uInfo.iconUrl = valStr
                                    "hd_logo_100" -> uInfo.iconUrl_100_100 = valStr
                                    "hd_logo_144" -> uInfo.iconUrl_144_144 = valStr
                                    "hd_logo_640" -> uInfo.iconUrl_640_640 = valStr
                                }
                            }
                            // Runs after every property of the set has been applied, so it sees
                            // the final icon fields.
                            resetUserIcon(uInfo)
                            saveCache(uInfo.userId, uInfo)
                            uInfo.updateTime = Date().time
                            userList.add(uInfo)
                            // Each parsed user is written to the database before any event is
                            // posted for it.
                            userDb.saveDetailUserInfo(uInfo)
                            changMyAnoymousNickName(uInfo)
                            // Single-user replies take this branch on the first and only pass.
                            if (!isBatch) {
                                // The cost is measured from the most recent request time, whatever
                                // request this reply belongs to.
                                MLog.info("UserCoreImpl",
                                        "cost:" + (System.currentTimeMillis() - preReqGetIMUInfoReqTime) +
                                                " onRequestDetailUserInfo userInfo :" + uInfo
                                                + "cost时间是粗略，不一定准确，因为没有做uid匹配"
                                )
                                YYTaskExecutor.postToMainThread {
                                    RxBus.getDefault().post(
                                        IUserClient_onRequestDetailUserInfo_EventArgs(
                                            uInfo.userId,
                                            uInfo,
                                            false,
                                            null
                                        )
                                    )
                                }
                                thirdPartyUserHelper.checkThirdNickName(uInfo)
                                // Leaves the task so the batch basic-info event below is not also
                                // posted for a single user.
                                return@Runnable
                            }
                        }
                        // Reached only for batch or empty replies.
                        MLog.info("UserCoreImpl",
                            "onRequestBasicUserInfo idList.size() = " + idList.size + " userList.size():" + userList.size + ", ctx:" + eventArgs.context
                        )
                        YYTaskExecutor.postToMainThread {
                            RxBus.getDefault().post(
                                IUserClient_onRequestBasicUserInfo_EventArgs(
                                    idList,
                                    userList,
                                    false,
                                    null,
                                    eventArgs.context
                                )
                            )
                        }
                    })
                }
            } ,Functions.ERROR_CONSUMER)

    }

    /**
     * Sends a profile query for the given user ids, tagged with ctx.
     */
    override fun reqGetIMUInfoReq(ctx: String, userId: List<Long>?) {
        // A null or empty list returns without querying or touching the stored request time.
        if (userId == null || userId.size == 0)
            return
        // Each call overwrites the start time, so overlapping requests share one timestamp in the
        // cost log.
        preReqGetIMUInfoReqTime = System.currentTimeMillis()
        BdUserProtocol.queryBaiduUserInfo(
                userId,
                ctx
        )
    }
}
