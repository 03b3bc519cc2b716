package com.alvavan.xueba.net

import com.alvavan.xueba.annotation.TypeName
import com.alvavan.xueba.bean.HYSimpleData
import com.alvavan.xueba.bean.homework.ExamMonth
import com.alvavan.xueba.bean.homework.ExamMonthResult
import com.alvavan.xueba.bean.homework.ExamMonths
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.bean.homework.Homeworks
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.ArrayList
import java.util.HashMap

/**
 * Homework and monthly tests. Every reply is an HYSimpleData envelope {err_code, err_msg, data}.
 * type 0 is the current work, 1 the finished work; pages count from 1.
 */
@TypeName("https://api.learnhub.example/homework/")
interface HomeworkApi {

	@GET("homeworks")
	fun getHomeworkList(@Query("page") page: Int, @Query("type") type: Int, @Query("size") size: Int): Call<HYSimpleData<Homeworks>>

	@GET("homeworks/{hw_id}")
	fun getHomework(@Path("hw_id") hwId: String?): Call<HYSimpleData<Homework>>

	/**
	 * A finished homework with the answers given and the analysis.
	 */
	@GET("homeworks/{hw_id}/analysis")
	fun getFinishedHomework(@Path("hw_id") hwId: String?): Call<HYSimpleData<Homework>>

	@GET("readme")
	fun getReadme(): Call<HYSimpleData<String>>

	/**
	 * Claims the points for sharing a finished homework.
	 */
	@POST("homeworks/{hw_id}/punch")
	fun punchClock(@Path("hw_id") hwId: String?): Call<HYSimpleData<HashMap<String, Any>>>

	/**
	 * The reply's data is the HomeworkResult as JSON text.
	 */
	@FormUrlEncoded
	@POST("homeworks/{hw_id}/answers")
	fun submitAnswer(@Path("hw_id") hwId: String?, @Field("exe_id") exeId: Int, @Field("answer") answer: String, @Field("stay_time") stayTime: Long): Call<HYSimpleData<String>>

	@POST("homeworks/{hw_id}/exam_result")
	fun submitExamMonthResult(@Path("hw_id") hwId: String?, @Body result: ExamMonthResult): Call<HYSimpleData<ExamMonthResult>>

	@GET("exam_months")
	fun getExamMonths(@Query("page") page: Int, @Query("type") type: Int, @Query("size") size: Int): Call<HYSimpleData<ExamMonths>>

	@GET("exam_months/{ex_month_id}/exercises")
	fun getExamMonthExercises(@Path("ex_month_id") exMonthId: String?): Call<HYSimpleData<ArrayList<ExamMonth>>>
}

/**
 * The first page of the current homework unless told otherwise.
 */
@JvmOverloads
fun HomeworkApi.getHomeworkList(page: Int = 1, type: Int = 0, size: Int = 20): Call<HYSimpleData<Homeworks>> =
		getHomeworkList(page, type, size)

@JvmOverloads
fun HomeworkApi.getExamMonths(page: Int = 1, type: Int = 0, size: Int = 20): Call<HYSimpleData<ExamMonths>> =
		getExamMonths(page, type, size)
