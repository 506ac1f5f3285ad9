package cn.com.zenvifen.repository.datasource.local;

/**
 * 通用本地数据源（GeneralRepository 的参数类型，暂无内容）
 */
public class GeneralLocalData {
}
