/*
 * Keeps one lazily created, synchronized ListenTimeManager that reads and deletes ListenTime rows
 * through the application's shared DAO session.
 */
package com.renbedex.manager

import com.renbedex.MainApplication
import com.renbedex.db.ListenTimeDao
import com.renbedex.model.video.ListenTime
import com.renbedex.utils.UserUtils

class ListenTimeManager private constructor() {

	companion object {
		val instance: ListenTimeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			ListenTimeManager()
		}
		fun getLazyInstance(): ListenTimeManager = instance
	}

	fun loadUserListenTimes(): List<ListenTime> {
		val listenTimeDao = MainApplication.getDaoSession().listenTimeDao
		// Returns only rows whose UserId equals the current user's userID, and that value is null
		// when no user is set.
		return listenTimeDao
			.queryBuilder()
			.where(ListenTimeDao.Properties.UserId.eq(UserUtils.instance.getUser()?.userID))
			.build()
			.list()
	}

	/**
	 * 批量删除听课时间数据,通过lesson_rand的值
	 */
	fun deleteByLessonRand(lessonRand: Long) {
		// Matches on lessonRand alone, so the rows of every user are deleted.
		MainApplication.getDaoSession().listenTimeDao.queryBuilder()
			.where(ListenTimeDao.Properties.LessonRand.eq(lessonRand)).buildDelete().executeDeleteWithoutDetachingEntities()
	}
}
