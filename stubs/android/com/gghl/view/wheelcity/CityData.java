/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity;

/**
 * A small set of Chinese provinces, their cities and the cities' districts, indexed
 * provinces[p], cities[p][c], districts[p][c][d]. Every province has at least two cities and every
 * city at least two districts (the pickers start each wheel at index 1).
 */
public class CityData {

	public static String[] provinces = { "广东", "浙江", "江苏", "四川" };

	public static String[][] cities = {
			{ "广州", "深圳", "珠海" },
			{ "杭州", "宁波", "温州" },
			{ "南京", "苏州", "无锡" },
			{ "成都", "绵阳", "乐山" } };

	public static String[][][] districts = {
			{
					{ "越秀区", "天河区", "海珠区" },
					{ "福田区", "南山区", "罗湖区" },
					{ "香洲区", "斗门区", "金湾区" } },
			{
					{ "上城区", "西湖区", "滨江区" },
					{ "海曙区", "江北区", "鄞州区" },
					{ "鹿城区", "龙湾区", "瓯海区" } },
			{
					{ "玄武区", "秦淮区", "鼓楼区" },
					{ "姑苏区", "吴中区", "相城区" },
					{ "梁溪区", "滨湖区", "锡山区" } },
			{
					{ "锦江区", "青羊区", "武侯区" },
					{ "涪城区", "游仙区" },
					{ "市中区", "五通桥区" } } };
}
