/*
 * Declares no members; every field it holds comes from BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model;

public class SearchResultResponse extends BaseResponse {

}
