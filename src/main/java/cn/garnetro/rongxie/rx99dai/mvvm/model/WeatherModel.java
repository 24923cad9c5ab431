package cn.garnetro.rongxie.rx99dai.mvvm.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.entity.weather.QqWeather;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherJsEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.widget.mdui.ProgressWheel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 天气 (left from the car tools; no screen of this app reaches it)
 * <p>Weather, weather script and icons come from the tool server's weather requests; the weather
 * code, air quality, city name and QQ weather are actions sent to the app server as the app's
 * other encrypted actions are ("type" plus encrypted "d", the reply's decrypted "d" read as the
 * result). The QQ weather is also kept through DatabaseModel.</p>
 */
public class WeatherModel extends BaseModel {
    private static volatile WeatherModel instance;

    private boolean autoRefresh;

    private WeatherModel() {
    }

    public static WeatherModel getInstance() {
        if (instance == null) {
            synchronized (WeatherModel.class) {
                if (instance == null) {
                    instance = new WeatherModel();
                }
            }
        }
        return instance;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public Observable<WeatherEntity> fetchWeather(String cityName, String apiKey) {
        return RetrofitUtils.getInstance()
                .fetchWeather(RetrofitUtils.getInstance().buildParamMap("city", cityName, "key", apiKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public LiveData<Integer> getWeatherCode(String cityName) {
        return toLiveData(request(Integer.class, "weather_code", "city", cityName));
    }

    public LiveData<Integer> getAirQuality(String cityName) {
        return toLiveData(request(Integer.class, "weather_aqi", "city", cityName));
    }

    public LiveData<Bitmap> getWeatherIconBitmap(String iconUrl) {
        return toLiveData(RetrofitUtils.getInstance().fetchBitmap(iconUrl));
    }

    /**
     * The weather script of the current city
     */
    public LiveData<WeatherJsEntity> getWeatherJs() {
        return toLiveData(RetrofitUtils.getInstance()
                .fetchWeatherJs(RxApplication.getInstance().getCityName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Reloads the QQ weather of the current city. The refresh layout is finished and the progress
     * wheel hidden once the request is over; on failure the LiveData gets oldWeather again.
     */
    public LiveData<QqWeather> refreshWeather(QqWeather oldWeather, WeatherJsEntity jsEntity, SmartRefreshLayout refreshLayout, ProgressWheel loadingProgress, String qqMapKey, String qqWeatherKey, String apiKey) {
        MutableLiveData<QqWeather> data = new MutableLiveData<>();
        requestQqWeather(jsEntity, RxApplication.getInstance().getCityName(), qqMapKey, qqWeatherKey, new RetrofitNetListener<QqWeather>() {
            @Override
            public void onStart() {
                loadingProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(QqWeather qqWeather) {
                data.setValue(qqWeather);
            }

            @Override
            public void onError(Throwable e) {
                data.setValue(oldWeather);
                onFinish();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                loadingProgress.setVisibility(View.GONE);
            }
        });
        return data;
    }

    /**
     * The city of an address
     */
    public LiveData<String> getCityName(String address) {
        return toLiveData(request(String.class, "weather_city", "address", address));
    }

    public void requestQqWeather(WeatherJsEntity jsEntity, String cityName, String qqMapKey, String qqWeatherKey, RetrofitNetListener<QqWeather> listener) {
        deliver(request(QqWeather.class, "weather_qq", "city", cityName, "mapKey", qqMapKey, "weatherKey", qqWeatherKey)
                .doOnNext(qqWeather -> DatabaseModel.getInstance().saveQqWeather(qqWeather)), listener);
    }
}
