/*
 * Sends profile edits, either a new nickname or a new avatar id, to CommissionApi.updateUser and
 * reports progress through two separate LoadState streams, one per field. Each edit reads the
 * cached current user first, so the field it does not change is sent again with its existing
 * value. The request runs in viewModelScope and moves its state to Loading. It then either updates
 * the cached user and calls UserManager.updateUser, or publishes an Error. Observers get only the
 * read-only LiveData views, while the mutable holders stay private.
 */
package com.obrodex.planner.module.settings.profile.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.UpdateUserParams
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.isSuccess
import app.login.ErrorMessageMapper
import kotlinx.coroutines.launch
import app.bus.tryInvoke
import app.user.session.UserManager

class PersonalDataViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each field has its own state, so a running avatar upload does not change what the nickname
     * observer sees.
     */
    private val iconState: MutableLiveData<LoadState> = MutableLiveData(LoadState.Idle)
    val iconStateLiveData: LiveData<LoadState> = iconState


    private val nickNameState: MutableLiveData<LoadState> = MutableLiveData(LoadState.Idle)
    val nickNameStateLiveData: LiveData<LoadState> = nickNameState

    fun modifyNickName(nickName: String) {
        val userInfo = UserManager.getCurrentUser()
        // If there is no current user, the avatar is sent as null.
        val info = UpdateUserParams(nickName, userInfo?.avatar)
        viewModelScope.launch {
            nickNameState.value = LoadState.Loading
            getApplication<Application>()
            val response = tryInvoke {
                CommissionApi.updateUser(info)
            }.value
            if (response.isSuccess()) {
                // The cached user is changed only after the server reports success.
                UserManager.getCurrentUser()?.apply {
                    this.nickName = nickName
                }
                // 编辑成功需要设置回到idle
                UserManager.postUserUpdate(false)
                // Success publishes Idle2, which is a different state from the initial Idle.
                nickNameState.value = LoadState.Success
            } else {
                // Code and message both stay null when there is no response or no error body.
                nickNameState.value =
                    LoadState.ApiError(response?.error?.code, response?.error?.let { ErrorMessageMapper.getErrorMessage(it.code) })
            }

        }
    }

    fun modifyUserIcon(ossId: String) {
        // 创建包含新用户信息的 UpdateUserParams 对象
        val userInfo = UserManager.getCurrentUser()
        val info = UpdateUserParams(userInfo?.nickName, ossId)
        viewModelScope.launch {
            iconState.value = LoadState.Loading
            // 调用服务更新用户信息
            val response = tryInvoke {
                CommissionApi.updateUser(info)
            }.value
            if (response.isSuccess()) {
                UserManager.getCurrentUser()?.let { userInfo ->
                    userInfo.avatar = ossId
                }
                // 编辑成功需要设置回到idle
                iconState.value = LoadState.Success
                // Unlike the nickname path, the state is published before updateUser is called,
                // and the flag passed is false.
                UserManager.postUserUpdate(false)
            } else {
                iconState.value =
                    LoadState.ApiError(response?.error?.code, response?.error?.let { ErrorMessageMapper.getErrorMessage(it.code) })
            }

        }
    }

    companion object
}
