/*
 * Keeps per-table id strategies and issues new ids as a prefix followed by a counter. save fills
 * in a new strategy's counter fields from its prefix and serial lengths. updateMaxSysId increments
 * the counter and stores it back. A job at midnight each day resets every counter to its starting
 * value, so the serial restarts as the default yyyyMMdd prefix changes.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.sys.base.LongPKService;
import com.calravex.modules.sys.dao.SysTableDao;
import com.calravex.modules.sys.entity.SysTable;
import com.calravex.modules.sys.filter.SysTableFilter;
import com.calravex.modules.utils.StringUtils;
import com.calravex.modules.utils.date.DateUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class SysTableService extends LongPKService<SysTable> {
    @Autowired
    private SysTableDao sysTableDao;

    @Override
    protected BaseDao<SysTable,Long> getDao(){
        return sysTableDao;
    }
    @Override
    public void save(SysTable entity){
        Integer preNum = entity.getPreNum();
        String pre = getPow(10,preNum);
        Integer serialNum = entity.getSerialNum();
        String serial = getPow(10,serialNum);
        String maxSysId = new StringBuilder(pre).append(serial).toString();
        entity.setMaxSysId(maxSysId);
        entity.setMaxSerialNum(serial);
        entity.setMaxVal(Long.parseLong(getPow(10,serialNum + 1)) - 1);
        entity.setMinVal(Long.parseLong(getPow(10,serialNum)) + 1);
        super.save(entity);
    }

    public List<SysTable> query(SysTableFilter filter){
        return sysTableDao.query(filter);
    }

    public String updateMaxSysId(String tableName,String preStr){
        // The default prefix is today's eight-character yyyyMMdd, so a table whose preNum is not 8
        // needs a caller-supplied prefix to pass the length check below.
        if(StringUtils.isBlank(preStr)){
            preStr = DateUtils.getDate("yyyyMMdd");
        }
        SysTable entity = sysTableDao.getByTableName(tableName);
        if(entity == null){
            throw new ServiceException("Table strategy is empty");
        }
        if(preStr.length() != entity.getPreNum()){
            throw new ServiceException("Table strategy preStr is error length for developer");
        }
        // The counter starts at 10^(serialNum-1), so for serialNum 4 it gives "1000", then 1001
        // and "prefix1001", and ids keep the same digit count until the counter reaches
        // 10^serialNum.
        String serialStr = entity.getMaxSerialNum();
        Long maxSysIdNum = Long.parseLong(serialStr);
        maxSysIdNum++;
        String maxSysId = new StringBuilder(preStr).append(maxSysIdNum).toString();
        entity.setMaxSysId(maxSysId);
        entity.setMaxSerialNum(maxSysIdNum.toString());
        sysTableDao.update(entity);
        return maxSysId;
    }

    /**
     * Returns num raised to the power sort-1, as a string: getPow(10,4) gives "1000"; a sort of 1
     * or less gives "1", and a null sort throws on unboxing.
     */
    public static String getPow(Integer num,Integer sort){
        Long result = 1l;
        for(int i = 1;i < sort;i++){
            result *= num;
        }
        return result.toString();
    }

    /**
     * The Spring cron fields are second, minute, hour, day, month and weekday, so this runs daily
     * at 00:00:00.
     */
    @Scheduled(cron="0 0 0 * * ?")
    public void updateSerialNum(){
        List<SysTable> tables = sysTableDao.queryForLock();
        for(SysTable table : tables){
            Integer serialNum = table.getSerialNum();
            // Resets the counter to 10^(serialNum-1), so the next id issued after midnight carries
            // serial minVal again.
            String maxSerialNum = getPow(10,serialNum);
            table.setMaxSerialNum(maxSerialNum);
            sysTableDao.update(table);
        }
    }


}
