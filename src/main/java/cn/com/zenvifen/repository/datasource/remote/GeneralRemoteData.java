package cn.com.zenvifen.repository.datasource.remote;

/**
 * 通用远程数据源（GeneralRepository 的参数类型，暂无内容）
 */
public class GeneralRemoteData {
}
