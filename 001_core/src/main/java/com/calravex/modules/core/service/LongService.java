package com.calravex.modules.core.service;

import com.calravex.modules.core.entity.BaseEntity;

/**
 * 
 * @package com.calravex.modules.core.service
 * @class LongService.java
 * @Description: LongService
 *
 */

public abstract class LongService<T extends BaseEntity> extends BaseService<T, Long> {
}
