/*
 * Part of the stand-in for the AMap search service (com.amap.api.services), which is not rebuilt:
 * the places PoiSearch searches, around Wuyi Square in the centre of Taiyuan (37.8636 N,
 * 112.5627 E), plus one far outside a 5 km bound. Category as AMap names it; tags are the
 * everyday words a search uses (e.g. 美食 for places to eat).
 */
package com.amap.api.services.poisearch;

final class PlaceData {

    static final int ID = 0;
    static final int NAME = 1;
    static final int TYPE = 2;
    static final int TAGS = 3;
    static final int ADDRESS = 4;
    static final int LAT = 5;
    static final int LON = 6;

    static final String[][] PLACES = {
            {"TY0001", "五一广场", "风景名胜;公园广场", "广场", "迎泽区五一路与迎泽大街交叉口", "37.8636", "112.5627"},
            {"TY0002", "柳巷商业街", "购物服务;特色商业街", "购物", "迎泽区柳巷", "37.8683", "112.5652"},
            {"TY0003", "钟楼街", "购物服务;特色商业街", "购物;美食;小吃", "迎泽区钟楼街", "37.8660", "112.5664"},
            {"TY0004", "老鼠窟元宵店", "餐饮服务;中餐厅", "美食;小吃;元宵", "迎泽区钟楼街", "37.8661", "112.5671"},
            {"TY0005", "清和元(桥头街店)", "餐饮服务;中餐厅", "美食;头脑;早餐", "迎泽区桥头街", "37.8671", "112.5617"},
            {"TY0006", "太原食品街", "餐饮服务;餐饮相关场所", "美食;小吃", "迎泽区食品街", "37.8694", "112.5688"},
            {"TY0007", "六味斋(柳巷店)", "餐饮服务;中餐厅", "美食;熟食;酱肉", "迎泽区柳巷南路", "37.8668", "112.5648"},
            {"TY0008", "山西面食馆(迎泽大街店)", "餐饮服务;中餐厅", "美食;面食;刀削面", "迎泽区迎泽大街", "37.8611", "112.5560"},
            {"TY0009", "开化寺古玩市场", "购物服务;专卖店", "购物;古玩", "迎泽区开化寺街", "37.8652", "112.5603"},
            {"TY0010", "迎泽公园", "风景名胜;公园", "公园", "迎泽区迎泽大街", "37.8573", "112.5526"},
            {"TY0011", "海子边公园", "风景名胜;公园", "公园", "杏花岭区府东街", "37.8727", "112.5612"},
            {"TY0012", "太原站", "交通设施服务;火车站", "火车站", "迎泽区迎泽大街", "37.8557", "112.5838"},
            {"TY0013", "山西博物院", "科教文化服务;博物馆", "博物馆;景点", "万柏林区滨河西路北段13号", "37.8788", "112.5354"},
            {"TY0014", "双塔寺", "风景名胜;寺庙道观", "景点;寺庙", "迎泽区郝庄", "37.8421", "112.5960"},
            {"TY0015", "晋祠博物馆", "风景名胜;博物馆", "景点;博物馆", "晋源区晋祠镇", "37.7088", "112.4440"},
    };

    private PlaceData() {
    }
}
