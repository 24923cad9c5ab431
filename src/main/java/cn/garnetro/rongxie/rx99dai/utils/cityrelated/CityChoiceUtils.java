/*
 * Reads the bundled city asset again on each call and turns it into lists, with no caching.
 * getCityModels parses the JSON itself using the application context, while getCityIds leaves the
 * reading to FileUtils using the caller's context.
 */
package cn.garnetro.rongxie.rx99dai.utils.cityrelated;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.entity.weather.CityIdEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.mvvm.model.CityModel;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The city lists read from the "city.json" asset (empty lists when the app ships none).
 */
public class CityChoiceUtils {
    private static final String CITY_ASSET = "city.json";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final CityChoiceUtils instance = new CityChoiceUtils();

    public static CityChoiceUtils getInstance() {
        return instance;
    }

    public List<CityModel> getCityModels() {
        String json = FileUtils.loadCityData(RxApplication.getInstance().getAppContext(), CITY_ASSET);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the element type List<CityModel> at run time for
        // the JSON parser.
        return GsonUtil.fromJson(json, new TypeToken<List<CityModel>>() {
        });
    }

    public List<CityIdEntity> getCityIds(Context context) {
        return FileUtils.readCityIds(context, CITY_ASSET);
    }
}
