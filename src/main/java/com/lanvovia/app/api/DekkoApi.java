/*
 * Declares the server endpoints the app reaches through Retrofit, one method per endpoint. Each
 * method's annotations give the HTTP verb, a path relative to the base URL, and the query or path
 * parameters. Calling a method returns a Call, which issues the request when executed or enqueued.
 * Typed results such as List<MovementInfo> are decoded from JSON by the converter the Retrofit
 * instance is built with, while methods returning ResponseBody hand back the raw body for the
 * caller to read and close.
 */
package com.lanvovia.app.api;

import com.lanvovia.app.entities.AttendanceInfo;
import com.lanvovia.app.entities.Dept;
import com.lanvovia.app.entities.EmployeeInfo;
import com.lanvovia.app.entities.JobCard;
import com.lanvovia.app.entities.LateAttenList;
import com.lanvovia.app.entities.MovementInfo;
import com.lanvovia.app.entities.Sbu;
import com.lanvovia.app.entities.UserAuthInfo;
import com.lanvovia.app.entities.UserPriv;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface DekkoApi {

    /**
     * The userId argument replaces the {userId} segment of the path.
     */
    @Headers("Accept: Application/JSON")
    @Streaming
    @POST("test1/{userId}")
    Call<List<ResponseBody>> getTest(@Path("userId") String userId);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("user_authentication")
    Call<UserAuthInfo> getUserAuth(@Query("user_name") String user_name, @Query("pass_word") String pass_word, @Query("reference") String reference);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("late_att_list")
    Call<List<LateAttenList>> getLateAttList(@Query("month_year") String month_year, @Query("late_count") String late_count);

    /**
     * Returns the raw body, so the caller reads the server's reply text itself.
     */
    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("late_att_list_detail")
    Call<ResponseBody> getLateAttListDetail(@Query("movement_date") String movement_date,@Query("out_dttm") String out_dttm,@Query("in_dttm") String in_dttm, @Query("location_from") String location_from,@Query("location_to") String location_to,@Query("purpose")String purpose, @Query("movement_id") String movement_id);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("job_card_rpt")
    Call<List<JobCard>> getJobCard(@Query("employee_id") String employee_id);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("query_movement_register")
    Call<List<MovementInfo>> getMovementQuery(@Query("employee_id") String employee_id, @Query("reference") String reference);

    /**
     * Creates a record through a GET request, with every field in the query string. Retrofit
     * leaves out any parameter whose argument is null.
     */
    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("ins_movement_register")
    Call<ResponseBody> getMovementInsert(@Query("employee_id") String employee_id,@Query("movement_date") String movement_date,@Query("out_dttm") String out_dttm,@Query("in_dttm") String in_dttm,@Query("location_from") String location_from,@Query("location_to") String location_to,@Query("purpose") String purpose);

    /**
     * Takes the same fields as the insert plus movement_id, which picks the record to change.
     */
    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("upd_movement_register")
    Call<ResponseBody> getMovementUpdate(@Query("movement_date") String movement_date,@Query("out_dttm") String out_dttm,@Query("in_dttm") String in_dttm,@Query("location_from") String location_from,@Query("location_to") String location_to,@Query("purpose") String purpose, @Query("movement_id") String movement_id);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("del_movement_register")
    Call<ResponseBody> getMovementDelete(@Query("movement_id") String movement_id);

    /**
     * Filters by movement_date only, whereas getMovementQuery filters by employee_id and
     * reference.
     */
    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("query_movement_register_all")
    Call<List<MovementInfo>> getMovementQueryAll(@Query("movement_date") String movement_date);

    @Headers("Accept: Application/JSON")
    @Streaming
    @GET("user_priv")
    Call<List<UserPriv>> getUserPriv(@Query("employee_id") String employee_id);

    @Headers("Accept: Application/JSON")
    @GET("dept")
    Call<List<Dept>> getDept();

    @Headers("Accept: Application/JSON")
    @GET("sbu")
    Call<List<Sbu>> getSbu();

    @Headers("Accept: Application/JSON")
    @GET("emp_info")
    Call<List<EmployeeInfo>> getEmployeeInfo();

    @Headers("Accept: Application/JSON")
    @GET("attendance")
    Call<List<AttendanceInfo>> getAttendanceInfo();

    // The system property "lanvovia.api.base_url" moves the whole app to another server.
    final String BASE_URL = System.getProperty("lanvovia.api.base_url", "http://203.0.113.10/group/api/");

}
