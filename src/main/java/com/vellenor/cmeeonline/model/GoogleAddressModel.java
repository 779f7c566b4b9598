package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * Reply from an address geocoding lookup. It keeps only status and, for each result, the formatted
 * address. The field names are lower-case with underscores, like the keys in the sample above.
 * Other keys shown in the sample, such as geometry and place_id, have no field, so they are not
 * kept. toString puts these together for logging.
 */
public class GoogleAddressModel extends BaseModel {

    /**
     * results : [{"formatted_address":"Docklands, London E14 9AE, UK","geometry":{"location":{"lat":51.5073509,"lng":-0.1277583},"location_type":"GEOMETRIC_CENTER","viewport":{"northeast":{"lat":51.56348478029149,"lng":0.05291555000000184},"southwest":{"lat":51.45602681970849,"lng":-0.2692539499999802}}},"partial_match":true,"place_id":"ChIJKXHPQl8FdkgROO5yiCLaBEA","types":["postal_code"]}]
     * status : OK
     */

    public String status;
    public List<ResultsBean> results;

    /**
     * Relies on List's own toString, which calls ResultsBean.toString for each item. For the
     * sample this gives GoogleAddressModel{status='OK',
     * results=[ResultsBean{formatted_address='Docklands, London E14 9AE, UK'}]}. A null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    /**
     * Holds only formatted_address from each result.
     */
    public static class ResultsBean {
        /**
         * formatted_address : Docklands, London E14 9AE, UK
         * geometry : {"location":{"lat":51.5073509,"lng":-0.1277583},"location_type":"GEOMETRIC_CENTER","viewport":{"northeast":{"lat":51.56348478029149,"lng":0.05291555000000184},"southwest":{"lat":51.45602681970849,"lng":-0.2692539499999802}}}
         * partial_match : true
         * place_id : ChIJKXHPQl8FdkgROO5yiCLaBEA
         * types : ["postal_code"]
         */

        public String formatted_address;

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }
}
