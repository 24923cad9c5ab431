/*
 * Declares the HTTP calls as Retrofit annotations, and Retrofit builds the implementation from
 * them at run time. Each method returns an Observable that sends its request only when subscribed,
 * once per subscription, and emits either the reply converted to the declared type or an error.
 * Most methods post URL-encoded form fields to one of the path constants, which is resolved
 * against the base URL of whichever Retrofit instance created the service. A few methods differ:
 * they send a multipart upload, a bare GET of a given address, or an empty POST.
 */
package cn.garnetro.rongxie.rx99dai.net;

import cn.garnetro.rongxie.rx99dai.entity.BaoXianEntry;
import cn.garnetro.rongxie.rx99dai.entity.CitySbOrGjjStatusRes;
import cn.garnetro.rongxie.rx99dai.entity.GetAccountInfo;
import cn.garnetro.rongxie.rx99dai.entity.JiaShiZhengEntity;
import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.entity.ShebaoDataSourceRes;
import cn.garnetro.rongxie.rx99dai.entity.WeiChangeEntuty;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.base.DefaultEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CarDiyaEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CheckCreditRes;
import cn.garnetro.rongxie.rx99dai.entity.extbase.ChepaiEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CreCardChoiceEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CreCardEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DianzanEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DiyaBaseInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.JinghuaEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.LuntanZhuyeEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.MyHuitieEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.OtherInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.SimpleSectionEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.TieziShareEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.WorkAndIncomeEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.shebao.ShebaoTimeEntity;
import cn.garnetro.rongxie.rx99dai.entity.gongju.ShebaoJsRes;
import cn.garnetro.rongxie.rx99dai.entity.loan.ShouyeDataV2Entity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.BankEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.CreCardIndexEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.ExpressCompEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.ExpressHistoryEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.FanyiEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.InteractEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.SectionEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.TianqiEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.WannianliEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherBg;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherJsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The requests RetrofitUtils sends, through RxApplication's two Retrofit instances (the app
 * server and the tool server). The server tells the actions apart by the form field "type"
 * (or, for the methods taking a single "d", by the "type" inside the encrypted d); the paths
 * group the actions by subject. Methods taking a @Url fetch that address as it is.
 */
public interface RXNetService {
    /** App server: home page and other general actions (the SMS login and user info among them). */
    String defaultPath = "index.aspx";
    /** App server: loan and credit-card actions. */
    String loanPath = "daikuan.aspx";
    /** App server: forum actions. */
    String luntanPath = "luntan.aspx";
    /** Either server: multipart uploads, with the encrypted parameters in the query field "d". */
    String uploadPath = "upload.aspx";
    /** Tool server: account actions (VIP, profile, third-party login and binding). */
    String userPath = "user.aspx";
    /** Tool server: the period tracker. */
    String anquanqiPath = "anquanqi.aspx";
    /** Tool server: assets (houses and other property). */
    String caifuPath = "caifu.aspx";
    /** Tool server: the other tools (licence, traffic, almanac, weather, adverts, ...). */
    String toolsPath = "tools.aspx";
    /** Tool server: the insurance list. */
    String insurancePath = "baoxian/getdata";

    /**
     * The argument is the whole target. An absolute address replaces the base URL, a relative one
     * is resolved against it, and the GET carries no body or form fields.
     */
    @GET
    Observable<AesEntity> requestAes(@Url String url);

    @Multipart
    @POST(uploadPath)
    Observable<AesEntity> upload(@Query("d") String d, @Part MultipartBody.Part file);

    /**
     * Identical to upload in path, query and part; the two differ only by name and send the same
     * request.
     */
    @Multipart
    @POST(uploadPath)
    Observable<AesEntity> uploadFile(@Query("d") String d, @Part MultipartBody.Part file);

    /**
     * Same request shape as requestAes and requestAesG: a GET of the given address, read as
     * AesEntity.
     */
    @GET
    Observable<AesEntity> requestAesByUrl(@Url String url);

    /**
     * Each map entry becomes one URL-encoded form field, in the map's iteration order. For
     * example, type=getadvert and position=full_screen give the body
     * type=getadvert&position=full_screen. A null key or value in the map makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<AesEntity> requestAesByMap(@FieldMap Map<String, String> map);

    /**
     * Here, as in the other map methods, the map's fields pick the action and the declared type
     * picks how the reply is parsed. Calling a method whose reply type does not match the action
     * parses the reply into the wrong class.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<CheckCreditRes> requestCheckCredit(@FieldMap Map<String, String> map);

    /**
     * requestDefaultAlt has the same path, parameter and reply type, so for the same map both send
     * the same request.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<DefaultEntity> requestDefault(@FieldMap Map<String, String> map);

    /**
     * Reads the reply as a list of HotproBean, while requestHotpro below reads a reply from the
     * same path as a single HotproBean. Which one fits depends on the action named in the map.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<List<ShouyeDataV2Entity.HotproBean>> requestHotproList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(defaultPath)
    Observable<ShouyeDataV2Entity.HotproBean> requestHotpro(@FieldMap Map<String, String> map);

    /**
     * This and the next six methods post to loanPath and differ only in the class their reply is
     * parsed into; requestCreCardIndex further down also uses loanPath.
     */
    @FormUrlEncoded
    @POST(loanPath)
    Observable<WorkAndIncomeEntity> requestWorkAndIncome(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<OtherInfoEntity> requestOtherInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<DiyaBaseInfoEntity> requestDiyaBaseInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<ChepaiEntity> requestChepai(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<CarDiyaEntity> requestCarDiya(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<CreCardChoiceEntity> requestCreCardChoice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<CreCardEntity> requestCreCard(@FieldMap Map<String, String> map);

    /**
     * Same path as requestDefault, but the reply is parsed as BaseBean rather than DefaultEntity.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<BaseBean> requestBaseBean(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(loanPath)
    Observable<CreCardIndexEntity> requestCreCardIndex(@FieldMap Map<String, String> map);

    /**
     * Returns a ShouyeDataV2Entity reply. Its nested HotproBean type is the one that requestHotpro
     * and requestHotproList return on their own.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<ShouyeDataV2Entity> requestShouyeV2(@FieldMap Map<String, String> map);

    /**
     * This and the next five methods post to luntanPath; they differ only in the class the reply
     * is parsed into.
     */
    @FormUrlEncoded
    @POST(luntanPath)
    Observable<SectionEntity> requestSection(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<SimpleSectionEntity> requestSimpleSection(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<InteractEntity> requestInteract(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<DianzanEntity> requestDianzan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<JinghuaEntity> requestJinghua(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<MyHuitieEntity> requestMyHuitie(@FieldMap Map<String, String> map);

    /**
     * Placed among the luntanPath methods but posts to defaultPath, with the same shape as
     * requestDefault.
     */
    @FormUrlEncoded
    @POST(defaultPath)
    Observable<DefaultEntity> requestDefaultAlt(@FieldMap Map<String, String> map);

    /**
     * Back on luntanPath for this method and requestTieziShare.
     */
    @FormUrlEncoded
    @POST(luntanPath)
    Observable<LuntanZhuyeEntity> requestLuntanZhuye(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(luntanPath)
    Observable<TieziShareEntity> requestTieziShare(@FieldMap Map<String, String> map);

    /**
     * requestAesY, requestAesZ and requestAesB all post a map to userPath for an AesEntity, so the
     * map alone tells their requests apart.
     */
    @FormUrlEncoded
    @POST(userPath)
    Observable<AesEntity> requestAesY(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(userPath)
    Observable<AesEntity> requestAesZ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(userPath)
    Observable<AesEntity> requestAesB(@FieldMap Map<String, String> map);

    /**
     * This method and requestCxUrl read their replies into classes nested in JiaShiZhengEntity,
     * both from toolsPath.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<JiaShiZhengEntity.JSZBean> requestJiaShiZheng(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<JiaShiZhengEntity.CxUrl> requestCxUrl(@FieldMap Map<String, String> map);

    /**
     * From here to requestRowsZ, and again in requestRowsAa, requestRowsAb and requestRowsAD, many
     * methods post a map to toolsPath for an AesEntity.RowsBean. At the HTTP level they are
     * interchangeable, and only the map's fields decide the action.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsBeanE(@FieldMap Map<String, String> map);

    /**
     * JianCheng here and WeiZhangType next are both nested in WeiChangeEntuty and both come from
     * toolsPath.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WeiChangeEntuty.JianCheng> requestJianCheng(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WeiChangeEntuty.WeiZhangType> requestWeiZhangType(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsH(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsI(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsJ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsK(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsL(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsM(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsN(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsO(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsP(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsQ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsR(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsS(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsT(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsU(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsV(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsW(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsX(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsY(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsZ(@FieldMap Map<String, String> map);

    /**
     * Takes no parameters and is not form-encoded, so Retrofit sends the POST with an empty body.
     * insurancePath has no leading slash and is resolved under the base URL's path. The reply is
     * read as an ArrayList of BaoXianEntry.
     */
    @POST(insurancePath)
    Observable<ArrayList<BaoXianEntry>> requestBaoXian();

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsAa(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsAb(@FieldMap Map<String, String> map);

    /**
     * The form carries just one field, cityCode. A null cityCode is left out, which gives an empty
     * form body.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<ShebaoJsRes> requestShebaoJs(@Field("cityCode") String cityCode);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<GetAccountInfo> requestAccountInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<ShebaoTimeEntity> requestShebaoTime(@FieldMap Map<String, String> map);

    /**
     * This and the next ten methods, requestAesAe to requestAesAo, all post a map to toolsPath for
     * an AesEntity. Java names are case-sensitive, so requestAesAo and the later requestAesAO, and
     * likewise Af/AF up to An/AN, are separate methods with the same request shape.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAe(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAf(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAh(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAj(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAk(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAl(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAn(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAo(@FieldMap Map<String, String> map);

    /**
     * requestCitySbStatus and requestCityGjjStatus share the path and the reply class
     * CitySbOrGjjStatusRes, so the map alone separates them.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<CitySbOrGjjStatusRes> requestCitySbStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<CitySbOrGjjStatusRes> requestCityGjjStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<ShebaoDataSourceRes> requestShebaoDataSource(@FieldMap Map<String, String> map);

    /**
     * requestTianqi and requestWeather hit the same path with different reply classes,
     * TianqiEntity and WeatherEntity; the map decides which answer comes back.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<TianqiEntity> requestTianqi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WeatherEntity> requestWeather(@FieldMap Map<String, String> map);

    /**
     * A third GET-by-address method, with the same shape as requestAes and requestAesByUrl.
     */
    @GET
    Observable<AesEntity> requestAesG(@Url String url);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WannianliEntity> requestWannianli(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<FanyiEntity> requestFanyi(@Field("q") String q);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<BankEntity> requestBank(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<ExpressCompEntity> requestExpressComp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<ExpressHistoryEntity> requestExpressHistory(@FieldMap Map<String, String> map);

    /**
     * requestAesAy and requestAesAz share the AesEntity-on-toolsPath shape of the Ae to Ao group.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAz(@FieldMap Map<String, String> map);

    /**
     * Like requestObject next, this sends a single form field (city here, location there) instead
     * of a map.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WeatherJsEntity> requestWeatherJs(@Field("city") String city);

    /**
     * Declared as Object, so the caller gets whatever untyped value the converter produces and
     * must check its runtime type itself.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<Object> requestObject(@Field("location") String location);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AdvertEntity> requestAdvert(@FieldMap Map<String, String> map);

    @GET
    Observable<ResponseBody> requestResponseBody(@Url String url);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<WeatherBg> requestWeatherBg(@FieldMap Map<String, String> map);

    /**
     * The form has the single field d. requestPeriod sends the same form to the same anquanqiPath
     * but reads the reply as PeriodEntity.
     */
    @FormUrlEncoded
    @POST(anquanqiPath)
    Observable<AesEntity> requestAesN(@Field("d") String d);

    @FormUrlEncoded
    @POST(anquanqiPath)
    Observable<PeriodEntity> requestPeriod(@Field("d") String d);

    /**
     * The only anquanqiPath method that takes a map instead of d.
     */
    @FormUrlEncoded
    @POST(anquanqiPath)
    Observable<AesEntity> requestAesC(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsAD(@FieldMap Map<String, String> map);

    /**
     * Same path and reply class as requestRowsP and requestRowsQ, but the form carries only the
     * field d instead of a map.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsP2(@Field("d") String d);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity.RowsBean> requestRowsQ2(@Field("d") String d);

    /**
     * The only method on caifuPath.
     */
    @FormUrlEncoded
    @POST(caifuPath)
    Observable<AesEntity.RowsBean> requestRowsAE(@FieldMap Map<String, String> map);

    /**
     * This and the thirteen methods after it, requestAesAF to requestAesAS, post a map to
     * toolsPath for an AesEntity and differ only by name.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAF(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAG(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAH(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAI(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAJ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAK(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAL(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAM(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAN(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAO(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAP(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAQ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAR(@FieldMap Map<String, String> map);

    /**
     * Last of the AF to AS group; like the rest, its request differs from its neighbours only in
     * the map passed in.
     */
    @FormUrlEncoded
    @POST(toolsPath)
    Observable<AesEntity> requestAesAS(@FieldMap Map<String, String> map);
}
