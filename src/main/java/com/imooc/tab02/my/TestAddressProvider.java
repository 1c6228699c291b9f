/*
 * Feeds a four-level address selector from the area query service. Provinces come from
 * queryAreaAddress with "0", and each lower level queries with the id of the chosen parent. Every
 * response row becomes a model object holding its numeric id, its name and, below province level,
 * the parent id. The whole list goes to the receiver in one send. Errors are swallowed, so a
 * failed request never calls the receiver.
 */
package com.imooc.tab02.my;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.imooc.tab02.domain.AreaAddress;
import com.imooc.tab02.service.HttpMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TestAddressProvider implements AddressProvider {
    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
        // The receiver is called once per successful response; an empty result sends an empty
        // list.
        HttpMethods.getInstance().queryAreaAddress("0", new Subscriber<AreaAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AreaAddress areaAddress) {
                List<Province> list = new ArrayList<>();
                for (AreaAddress.ResultBean res : areaAddress.getResult()) {
                    Province province = new Province();
                    // Ids arrive as strings. Integer.valueOf throws on a non-numeric id, which
                    // ends the loop before send is reached.
                    province.id = Integer.valueOf(res.getId());
                    province.name = res.getAreaname();
                    list.add(province);
                }
                addressReceiver.send(list);
            }
        });
    }

    @Override
    public void provideCitiesWith(final int provinceId, final AddressReceiver<City> addressReceiver) {

        // The int id becomes the string key the query takes. For example, provinceId 12 is sent as
        // "12", and every returned row gets province_id 12.
        HttpMethods.getInstance().queryAreaAddress(provinceId + "", new Subscriber<AreaAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AreaAddress areaAddress) {
                List<City> list = new ArrayList<>();
                for (AreaAddress.ResultBean res : areaAddress.getResult()) {
                    City city = new City();
                    // The parent id comes from the argument, not from the response, so rows are
                    // tagged with the id that was asked for.
                    city.province_id = provinceId;
                    city.id = Integer.valueOf(res.getId());
                    city.name = res.getAreaname();
                    list.add(city);
                }
                addressReceiver.send(list);
            }
        });
    }

    @Override
    public void provideCountiesWith(final int cityId, final AddressReceiver<County> addressReceiver) {
        HttpMethods.getInstance().queryAreaAddress(cityId + "", new Subscriber<AreaAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AreaAddress areaAddress) {
                List<County> list = new ArrayList<>();
                for (AreaAddress.ResultBean res : areaAddress.getResult()) {
                    County county = new County();
                    county.city_id = cityId;
                    county.id = Integer.valueOf(res.getId());
                    county.name = res.getAreaname();
                    list.add(county);
                }
                addressReceiver.send(list);
            }
        });
    }

    @Override
    public void provideStreetsWith(final int countyId, final AddressReceiver<Street> addressReceiver) {
        HttpMethods.getInstance().queryAreaAddress(countyId + "", new Subscriber<AreaAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AreaAddress areaAddress) {
                List<Street> list = new ArrayList<>();
                for (AreaAddress.ResultBean res : areaAddress.getResult()) {
                    Street s = new Street();
                    s.county_id = countyId;
                    s.id = Integer.valueOf(res.getId());
                    s.name = res.getAreaname();
                    list.add(s);
                }
                addressReceiver.send(list);
            }
        });
    }
}
