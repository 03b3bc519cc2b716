package com.alvavan.xueba.activity.rts;

/**
 * 上课界面状态
 */
enum RtsState {
    /**
     * States of the class screen, from download through connection and lesson to the end.
     */
    download,//下载中
    download_net,//下载失败：网络
    download_sd, //下载失败：内存
    download_fail,//下载失败
    download_no,
    connecting,//连接中
    wait,
    connected,//已连接
    learning,//上课中
    finish,//课程结束
    teacherLeave,//老师中途离开
    sync,
}
