/*
 * Subclasses the push SDK's PushService unchanged, giving it an app-owned class name.
 */
package com.obrinia.shengao.push;

import com.igexin.sdk.PushService;

public class Push extends PushService {

}
