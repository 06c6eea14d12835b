/*
 * Retrofit declaration of the backend REST endpoints; each method returns a Call that the caller
 * executes or enqueues. Fixed query strings written in a path are sent along with any @Query
 * arguments, which Retrofit appends after them. Paths begin with "/", so they resolve against the
 * host root of the configured base URL. Paged lists fix limit=15 in the path and take the offset
 * from the caller.
 */
package br.com.velrerix.api;

import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Book;
import br.com.velrerix.models.CheckLiveEvent;
import br.com.velrerix.models.Download;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.MultiplierLive;
import br.com.velrerix.models.News;
import br.com.velrerix.models.Note;
import br.com.velrerix.models.NotesResponse;
import br.com.velrerix.models.Notification;
import br.com.velrerix.models.PlaceGoogle;
import br.com.velrerix.models.RegisterBasicUserRequest;
import br.com.velrerix.models.RequestPrayer;
import br.com.velrerix.models.ResetPassword;
import br.com.velrerix.models.Subgroups;
import br.com.velrerix.models.TertiaryGroupsResponse;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.models.Words;
import br.com.velrerix.models.WordsObject;
import br.com.velrerix.models.advertise.AdvertisePayment;
import br.com.velrerix.models.advertise.AdvertisePlansResponse;
import br.com.velrerix.models.banner.BannerResponse;
import br.com.velrerix.models.donation.DonationTypesResponse;
import br.com.velrerix.models.donation.PaymentDonation;
import br.com.velrerix.models.event.EventCategory;
import br.com.velrerix.models.event.Events;
import br.com.velrerix.models.event.SigningUpEventRequest;
import br.com.velrerix.models.facebook.LoginFacebookRequest;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;
import br.com.velrerix.models.report.ReportDonationReponse;
import br.com.velrerix.models.report.ReportSigningUpEventTicketsResponse;
import br.com.velrerix.models.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.models.smallgroup.SmallGroup;
import br.com.velrerix.models.smallgroup.SmallGroupMembership;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VelreRixApi {

    @POST("/api/v1/basic_user_person/facebook_auth/")
    Call<BasicUserPerson> makeLoginFacebook(@Body LoginFacebookRequest request);

    @POST("/api/v1/basic_user_person/")
    Call<String> makeRegisterBasicUser(@Body RegisterBasicUserRequest request);

    @POST("/api/v1/basic_user/send_email_forgot_password/")
    Call<Message> getResetPassword(@Body ResetPassword resetPassword);

    /**
     * The two updateUser overloads hit the same endpoint. This one sends only the headers the
     * client adds itself; the next one sets Authorization explicitly for that single call.
     */
    @PATCH("/api/v1/basic_user_person/{id}/")
    Call<BasicUserPerson> updateUser(@Path("id") Long id, @Body UpdateBasicUserPersonRequest update);

    @PATCH("/api/v1/basic_user_person/{id}/")
    Call<BasicUserPerson> updateUser(@Header("Authorization") String authorization, @Path("id") Long id, @Body UpdateBasicUserPersonRequest update);

    /**
     * Like updateUser, this comes in two forms: with an explicit Authorization header and without
     * one.
     */
    @GET("/api/v1/basic_user_person/{id}/?format=json")
    Call<BasicUserPerson> getBasicUserPersonDetail(@Header("Authorization") String authorization, @Path("id") Long id);

    @GET("/api/v1/basic_user_person/{id}/?format=json")
    Call<BasicUserPerson> getBasicUserPersonDetail(@Path("id") Long id);

    @GET("/api/v1/location/from_place_id/{placeId}/")
    Call<PlaceGoogle> getPlace(@Path("placeId") String placeId);

    /**
     * The page size is fixed at 15, so the caller steps the offset: 0, 15, 30 and so on.
     */
    @GET("/api/v1/velrerix_preach/?format=json&limit=15")
    Call<Words> getWords(@Query("offset") long offset);

    /**
     * Filters for items that have both an image and a video URL and returns at most one.
     */
    @GET("/api/v1/velrerix_preach/?image__isnull=false&url_video__isnull=false&limit=1")
    Call<BaseListResponse<WordsObject>> getLatestPreach();

    @GET("/api/v1/velrerix_download/?format=json&limit=15")
    Call<BaseListResponse<Download>> getDownloads(@Query("offset") long offset);

    @GET("/api/v1/velrerix_group_page/?page__published=1&format=json&limit=15&section=news&app_active=true&subgroup__app_id=com.example.app")
    Call<BaseListResponse<News>> getNews(@Query("offset") long offset);

    @GET("/api/v1/small_group/?has_user_selection=true&limit=0")
    Call<BaseListResponse<SmallGroup>> getAvailableSmallGroups();

    @GET("/api/v1/small_group_membership/?approved=true&small_group__has_membership_card=true&limit=0")
    Call<BaseListResponse<SmallGroup>> getMembershipCardSmallGroups();

    @GET("/api/v1/small_group_membership/?small_group__has_user_selection=true&limit=0")
    Call<BaseListResponse<SmallGroupMembership>> getMySmallGroups();

    /**
     * Only categories whose events are registered, not live, and have a limit date on or after the
     * given value.
     */
    @GET("/api/v1/event_category/?events__is_live=false&events__registered=true&limit=0&events__isnull=false")
    Call<BaseListResponse<EventCategory>> getEventCategories(
            @Query("events__limit_date__gte") String limitDateGte
    );

    /**
     * The two-argument form filters by registration limit date; the three-argument overload below
     * instead filters by an agenda time window.
     */
    @GET("/api/v1/velrerix_event/?format=json&limit=15&is_live=false&registered=true")
    Call<Events> getEvents(
            @Query("limit_date__gte") String limitDateGte ,
            @Query("offset") long offset
    );

    @GET("/api/v1/velrerix_event/?format=json&limit=15&is_live=false&registered=true")
    Call<Events> getEventsFilteredByCategory(
            @Query("limit_date__gte") String limitDateQuery ,
            @Query("categories") Long categoryId,
            @Query("offset") long offset
    );

    /**
     * Matches events that end on or after the first value and start on or before the second, so
     * any event overlapping that window is returned.
     */
    @GET("/api/v1/velrerix_event/?format=json&limit=15&agenda_enabled=true")
    Call<Events> getEvents(
            @Query("end__gte") String format ,
            @Query("start__lte") String start,
            @Query("offset") long offset
    );

    @GET("/api/v1/velrerix_event/?format=json&limit=15&agenda_enabled=true")
    Call<Events> getAllEvents(
            @Query("end__gte") String format ,
            @Query("offset") long offset
    );

    /**
     * Offset is fixed at 0 here, so the caller cannot page through live events.
     */
    @GET("/api/v1/velrerix_event/?format=json&is_live=true&limit=0&offset=0")
    Call<Events> getLiveEvents(@Query("end__gte") String format);

    @POST("/api/v1/basic_user/send_email_ads_resume/")
    Call<Message> applyCurriculum();

    @GET("/api/v1/subgroup/?format=json&limit=1&app_id=com.example.app")
    Call<Subgroups> getSubgroup();

    @POST("/api/v1/velrerix_prayer_request/")
    Call<String> sendRequestPrayer(@Body RequestPrayer rPrayer);

    /**
     * The very large limit fetches every note in one response instead of paging.
     */
    @GET("/api/v1/velrerix_user_annotations/?limit=1000000")
    Call<NotesResponse> getNotes();

    @POST("/api/v1/velrerix_user_annotations/")
    Call<Note> saveNote(@Body Note note);

    @PATCH("/api/v1/velrerix_user_annotations/{id}/")
    Call<String> updateNote(@Path("id") Long id, @Body Note note);

    /**
     * A static JSON file whose top-level array maps to Book[].
     */
    @GET("/static/bibles/aa.json")
    Call<Book[]> getBible();

    /**
     * pageIndex is added as another page parameter after the fixed page=1 in the path.
     */
    @GET("/api/v1/resume/search/?format=json&group=1&page=1&my_group=on")
    Call<String> searchResumeByLocation(@Query("q") String coName, @Query("page") int pageIndex, @Query("location") String location);

    @GET("/api/v1/resume/search/?format=json&group=1&page=1&my_group=on")
    Call<String> searchResumeByDistance(@Query("q") String word, @Query("page") int pageIndex, @Query("lat")String latitude, @Query("lon") String longitude, @Query("distance") String distance);

    @DELETE("/api/v1/velrerix_user_annotations/{id}/")
    Call<String> removeNote(@Path("id") Long id);

    /**
     * limit=1 keeps the response to at most one unread notification.
     */
    @GET("/api/v1/velrerix_user_notification/?format=json&limit=1&was_read=false")
    Call<BaseListResponse<Notification>> getTotalUnreadNotifications();

    @GET("/api/v1/velrerix_user_notification/?format=json&limit=15")
    Call<BaseListResponse<Notification>> getNotifications(@Query("offset") long offset);

    @PATCH("/api/v1/velrerix_user_notification/{id}/")
    Call<String> updateReadNotification(@Path("id") Long id, @Body Notification notification);

    @POST("/api/v1/velrerix_user_notification/read_all/")
    Call<String> readAllNotifications();

    @GET("/api/v1/tertiary_group/?format=json&limit=0&subgroup__app_id=com.example.app")
    Call<TertiaryGroupsResponse> getTertiaryGroups();

    @GET("/api/v1/donation_type/?is_active=true")
    Call<DonationTypesResponse> getDonationTypes();

    @GET("/api/v1/custom_ad_plan/")
    Call<AdvertisePlansResponse> getAdvertisePlans(@Query("subgroup") String subgroup);

    @GET("/api/v1/velrerix_channel/is_live/")
    Call<CheckLiveEvent> checkLiveEvents();

    @POST("/api/v1/small_group_membership/")
    Call<SmallGroupMembership> associateSmallGroup(@Body AssociateSmallGroupRequest request);

    @DELETE("/api/v1/small_group_membership/{id}/")
    Call<String> disassociateSmallGroup(@Path("id") Long id);


    /**
     * With encoded=true, slashes in the value are not escaped, so a whole relative path such as
     * "/api/v1/x/5/" can be passed as the URL.
     */
    @GET("{uri}")
    Call<InstitutionalPageGroupMenu> getInstitutionalPage(@Path(value = "uri", encoded = true) String id);

    @POST("/api/v1/donation/")
    Call<String> sendPaymentDonation(@Body PaymentDonation payment);

    @POST("/api/v1/velrerix_ad_order/")
    Call<String> sendAdvertisePayment(@Body AdvertisePayment payment);

    @GET("/api/v1/donation/")
    Call<ReportDonationReponse> getReportDonations();

    /**
     * Tickets are filtered by the owner id passed in.
     */
    @GET("/api/v1/ticket/")
    Call<ReportSigningUpEventTicketsResponse> getReportSigningUpEventTickets(@Query("owner") Long owner);

    @GET("/api/v1/page_sorter/render_menu/")
    Call<BaseListResponse<InstitutionalPageGroupMenu>> getPages();

    @GET("/api/v1/velrerix_channel/")
    Call<BaseListResponse<MultiplierLive>> getLiveChannels();

    @POST("/api/v1/event_transaction/")
    Call<String> sendSigningUpEvent(@Body SigningUpEventRequest request);

    /**
     * Returns banners whose start is on or before startQuery and whose end is on or after
     * endQuery, with the highlight field descending.
     */
    @GET("/api/v1/velrerix_banner/?publish_at=app&order_by=-highlight")
    Call<BannerResponse> getBanners(
            @Query("start__lte") String startQuery,
            @Query("end__gte") String endQuery
    );
}
