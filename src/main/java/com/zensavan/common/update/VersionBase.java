/*
 * Version check response: BaseBean extended with a data field that holds the VersionBean.
 */
package com.zensavan.common.update;

import com.zensavan.common.base.BaseBean;

public class VersionBase extends BaseBean{
    public VersionBean data;
}
