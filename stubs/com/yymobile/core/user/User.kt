// Stand-in for the host's user core: UserInfo, IUserCore and the UserCoreImpl base, which asks the protocol for users.
package com.yymobile.core.user

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class UserInfo {
    enum class OnlineState { Online }

    var userId = 0L
    var baiduUid = 0L
    var nickName = ""
    var reserve1 = ""
    var gender = 0
    var birthday = 0
    var area = 0
    var province = 0
    var city = 0
    var signature = ""
    var description = ""
    var credits = 0
    var yyId = 0L
    var iconIndex = 0
    var iconUrl = ""
    var iconUrl_100_100 = ""
    var iconUrl_144_144 = ""
    var iconUrl_640_640 = ""
    var updateTime = 0L

    override fun toString() = "UserInfo(userId=$userId, baiduUid=$baiduUid, nickName=$nickName)"
}

interface IUserCore {
    fun reqGetIMUInfoReq(ctx: String, userId: List<Long>?)
    fun requestDetailUserInfo(uid: Long): Maybe<UserInfo>
    fun getYYUid(baiduUids: List<Long>): Single<List<Long>>
}

open class UserCoreImpl : IUserCore {
    class UserDb {
        val users = ConcurrentHashMap<Long, UserInfo>()

        fun saveDetailUserInfo(info: UserInfo) {
            users[info.userId] = info
        }
    }

    class ThirdPartyUserHelper {
        fun checkThirdNickName(info: UserInfo) {}
    }

    @Volatile
    var preReqGetIMUInfoReqTime = 0L
    val cache = ConcurrentHashMap<Long, UserInfo>()
    val userDb = UserDb()
    val thirdPartyUserHelper = ThirdPartyUserHelper()

    init {
        initQueryUserEvent()
    }

    open fun initQueryUserEvent() {}

    override fun reqGetIMUInfoReq(ctx: String, userId: List<Long>?) {}

    /** Asks for the user and completes with its detail event (by yy or baidu uid), or empty after a short bound. */
    override fun requestDetailUserInfo(uid: Long): Maybe<UserInfo> =
        RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java)
            .filter { it.userId == uid || it.info.baiduUid == uid }
            .firstElement()
            .map { it.info }
            .doOnSubscribe { reqGetIMUInfoReq("", listOf(uid)) }
            .timeout(2, TimeUnit.SECONDS, Maybe.empty())

    override fun getYYUid(baiduUids: List<Long>): Single<List<Long>> =
        Observable.fromIterable(baiduUids).concatMapMaybe { requestDetailUserInfo(it) }.map { it.userId }.toList()

    fun saveCache(uid: Long, info: UserInfo) {
        cache[uid] = info
    }

    fun setGender(info: UserInfo, sex: Int) {
        info.gender = sex
    }

    fun checkFormatIntBirthday(birthday: Int) = birthday

    fun resetUserIcon(info: UserInfo) {}

    fun changMyAnoymousNickName(info: UserInfo) {}
}
