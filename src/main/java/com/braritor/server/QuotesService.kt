package com.braritor.server

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The quotes module's service, exposed through ARouter.
 */
abstract class QuotesService : IProvider
